/*
 * Runs a worker-thread countdown for the ResetDealPwdHandler's activity. It talks to the UI only
 * through handler.activity.handler and reads handler.activity.stopCountdown between ticks.
 */
package com.zentalin.android.directbank;

import android.os.Message;

/**
 * Counts down from 90 to 1, posting what 3 with the seconds left once per second. It always
 * finishes by posting what 4.
 */
class ResetDealPwdCountdownRunnable implements Runnable {
    private final ResetDealPwdHandler handler;

    ResetDealPwdCountdownRunnable(ResetDealPwdHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        int i = 90;
        while (i > 0) {
            Message msg1 = handler.activity.handler.obtainMessage(3);
            msg1.arg1 = i;
            handler.activity.handler.sendMessage(msg1);
            // Checked after posting, so setting stopCountdown stops the count at the value just shown.
            if (handler.activity.stopCountdown) break;
            // Decremented only after the stop check, so a stopped count leaves i at the last value
            // sent.
            i--;
            try {
                // An interrupt is logged and counting goes on. The next tick is then sent without
                // the full one-second wait.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // No arg1 is set, so the handler sees what 4 with arg1 at its default of 0.
        handler.activity.handler.sendEmptyMessage(4);
    }
}
