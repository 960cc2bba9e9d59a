package com.zentalin.android.directbank;

import android.os.Message;

/**
 * Posts what 3 once per second from 90 down to 1, then posts what 4. The count stops early once
 * activity.stopCountdown is true.
 */
class LoginPwdCountdownRunnable implements Runnable {
    private final ResetLoginPwdHandler handler;

    LoginPwdCountdownRunnable(ResetLoginPwdHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        int i = 90;
        while (i > 0) {
            Message msg1 = handler.activity.handler.obtainMessage(3);
            msg1.arg1 = i;
            handler.activity.handler.sendMessage(msg1);
            // Checked after posting, so the count stops at the value just shown.
            if (handler.activity.stopCountdown) break;
            i--;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        handler.activity.handler.sendEmptyMessage(4);
    }
}
