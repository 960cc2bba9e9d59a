package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zentalin.android.directbank.util.Utils;

/**
 * Receives results from SubmitTradePwdRunnable. A what of 0 shows the error text, a what of 1
 * opens Activity_register_04, and a what of 2 (request failed) shows the load-failed toast.
 */
class RegisterResultHandler extends Handler {
    private final Activity_register_03 activity;

    RegisterResultHandler(Activity_register_03 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // This runs before the switch, so every message, including unknown what values, re-enables
        // the button.
        activity.nextButton.setEnabled(true);
        switch (msg.what) {
            case 0:
                String str = (String) msg.obj;
                Utils.showMessage(activity, str);
                break;
            case 1:
                String cardNum = msg.obj.toString();

                Intent intent = new Intent(activity, Activity_register_04.class);
                intent.putExtra("msg", cardNum);
                activity.startActivity(intent);
                activity.finish();
                break;
            case 2:
                Utils.showLoadFailedToast(activity);
                break;
        }
    }
}
