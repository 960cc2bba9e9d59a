/*
 * Applies results to Activity_reset_login_password on the handler's thread. what 0 shows an error
 * and what 2 the result of sending the SMS code. LoginPwdCountdownRunnable posts what 3 each
 * second with the remaining seconds and what 4 when it ends or is stopped. There is no what 1
 * case, so such messages do nothing.
 */
package com.zentalin.android.directbank;

import android.os.Handler;
import android.os.Message;

import com.zentalin.android.directbank.util.Utils;

class ResetLoginPwdHandler extends Handler {
    final Activity_reset_login_password activity;

    ResetLoginPwdHandler(Activity_reset_login_password activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.getCodeText.setEnabled(true);
                String error = (String) msg.obj;
                Utils.showMessage(activity, error);
                break;
            case 2:
                activity.getCodeText.setEnabled(false);
                String message = (String) msg.obj;
                // Empty text means the code was sent, which starts the 90 s countdown; any other
                // text is shown instead and the button is given back.
                if (message != null && !"".equals(message)) {
                    activity.getCodeText.setEnabled(true);
                    Utils.showMessage(activity, message);
                } else {
                    new Thread(new LoginPwdCountdownRunnable(this)).start();
                }
                break;
            case 3:
                int seconds = msg.arg1;
                // arg1 counts from 90 down to 1, so the label reads "90秒", then "89秒", and so on.
                activity.getCodeText.setText(seconds + "秒");
                break;
            case 4:
                activity.getCodeText.setText("获取");
                activity.getCodeText.setEnabled(true);
                // LoginPwdCountdownRunnable breaks out after a tick once stopCountdown is true.
                // Clearing the flag here lets the next countdown run its full 90 s.
                activity.stopCountdown = false;
                break;
        }
    }
}
