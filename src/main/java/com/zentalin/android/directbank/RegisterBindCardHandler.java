/*
 * Receives messages from Activity_register_02's background work and turns them into UI on the
 * handler's thread. Each message first closes the activity's loadingDialog, the same field
 * RegisterLogoutTask uses. what=0 carries error text in obj, and arg1 together with isBound
 * decides how it is shown. what=3 needs no payload.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zentalin.android.directbank.util.MessageDialog;
import com.zentalin.android.directbank.util.Utils;

/**
 * Handles results for Activity_register_02. what=0 shows an error and what=3 moves on to
 * Activity_register_03.
 */
class RegisterBindCardHandler extends Handler {
    final Activity_register_02 activity;

    /**
     * Uses Handler's no-argument constructor, which binds to the Looper of the creating thread; it
     * must be created on the main thread for the UI calls below.
     */
    RegisterBindCardHandler(Activity_register_02 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message m) {
        super.handleMessage(m);
        // Any loading dialog is dismissed for every message, including codes the switch ignores.
        if(activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }

        switch (m.what) {
            case 0:
                String message = (String) m.obj;
                // obj is the message text, so this matches only when the text itself is
                // "ENLN9003".
                if("ENLN9003".equals(message)) {
                    Utils.showMessage(activity, "姓名好像输错误了哦");
                    // break leaves the switch, so this text never reaches the dialog branch below.
                    break;
                }
                // arg1 == 1 or isBound turns the error into a dialog that offers login. Otherwise
                // the text is shown as a plain message.
                if(m.arg1 == 1 || activity.isBound) {
                    // Both dialog callbacks are built around this handler, through which they can
                    // reach the activity.
                    MessageDialog.show(
                            activity,
                            null,
                            (String) m.obj,
                            true,
                            "立即登录",
                            new LoginConfirmCallback(RegisterBindCardHandler.this),
                            "稍后再说",
                            new DismissCallback(RegisterBindCardHandler.this));
                } else {
                    Utils.showMessage(activity, (String) m.obj);
                }
                break;
            case 3:
                Intent intent = new Intent(activity, Activity_register_03.class);
                activity.startActivity(intent);
                // finish runs right after startActivity, so this screen leaves the back stack and
                // Back from Activity_register_03 does not return here.
                activity.finish();
                break;
        }
    }
}
