/*
 * Runs on the thread that created it, taking the results that ChangeBankcardSmsCodeRunnable sends
 * as what 0 or 2. What 2 starts a countdown thread. That thread sends what 3 each second and what
 * 4 at the end. What 4 also clears stopCountdown. Other values are ignored.
 */
package com.zentalin.android.directbank;

import android.os.Handler;
import android.os.Message;

import com.zentalin.android.directbank.util.Utils;

/**
 * Drives the code button. 0 re-enables it and shows the error, 2 starts the countdown, 3 shows
 * seconds left and 4 restores it.
 */
class ChangeBankcardHandler extends Handler {
    final Activity_change_bankcard activity;

    ChangeBankcardHandler(Activity_change_bankcard act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.changeCodeButton.setEnabled(true);
                String em = (String) msg.obj;
                Utils.showMessage(activity, em);
                break;
            case 2:
                String message = (String) msg.obj;
                // The button is disabled first, so it stays disabled for the whole countdown
                // unless the failure branch enables it again.
                activity.changeCodeButton.setEnabled(false);
                // A non-empty message on what 2 counts as failure, and the button is given back.
                if (message != null && !"".equals(message)) {
                    activity.changeCodeButton.setEnabled(true);
                    Utils.showLoadFailedToast(activity);
                } else {
                    // The countdown runs on its own thread, so its one-second sleeps never block
                    // this handler's looper.
                    new Thread(new ChangeBankcardCountdownRunnable(this)).start();
                }
                break;
            case 3:
                int seconds = msg.arg1;
                // For example, arg1 45 is shown as "45秒".
                activity.changeCodeButton.setText(seconds + "秒");
                break;
            case 4:
                activity.changeCodeButton.setText("获取");
                activity.changeCodeButton.setEnabled(true);
                // Clearing stopCountdown lets a later countdown run its full length.
                activity.stopCountdown = false;
                break;
        }
    }

}
