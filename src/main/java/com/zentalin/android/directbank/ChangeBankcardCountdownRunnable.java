/*
 * Runs on its own thread, started by ChangeBankcardHandler on what 2. It shares stopCountdown with
 * the activity and reports to activity.handler.
 */
package com.zentalin.android.directbank;

import android.os.Message;

/**
 * Counts down from 90 to 1, posting each value as what 3, then always posts what 4.
 */
class ChangeBankcardCountdownRunnable implements Runnable {
    final ChangeBankcardHandler handler;

    ChangeBankcardCountdownRunnable(ChangeBankcardHandler hdlr) {
        handler = hdlr;
    }

    @Override
    public void run() {
        for (int i = 90; i > 0; i--) {
            Message msg2 = handler.activity.handler.obtainMessage(3);
            msg2.arg1 = i;
            handler.activity.handler.sendMessage(msg2);
            // The check comes after the send, so the current second is still shown before an early
            // stop.
            if (handler.activity.stopCountdown) {
                break;
            }
            try {
                // An interrupt is only printed. The loop goes on and the next second is sent at
                // once.
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
        handler.activity.handler.sendEmptyMessage(4);
    }

}
