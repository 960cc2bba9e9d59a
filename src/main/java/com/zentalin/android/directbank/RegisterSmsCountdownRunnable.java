/*
 * Drives the registration SMS countdown from a worker thread. It shares only the activity's
 * handler and its stopCountdown flag with the UI.
 */
package com.zentalin.android.directbank;

import android.os.Message;

/**
 * Background countdown: posts what=3 once a second with the seconds left in arg1, from 90 down to
 * 1, then posts one what=4 message.
 */
class RegisterSmsCountdownRunnable implements Runnable {
    /**
     * Used only to reach parent.activity, whose handler receives every tick.
     */
    final RegisterHandler parent;

    RegisterSmsCountdownRunnable(RegisterHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        for (int counter = 90; counter > 0; counter--) {
            Message msg = parent.activity.handler.obtainMessage(3);
            msg.arg1 = counter;
            parent.activity.handler.sendMessage(msg);
            // Stops early once activity.stopCountdown is true. The tick for the current count has
            // already been sent by then.
            if (parent.activity.stopCountdown) {
                break;
            }
            try {
                // An interrupt is logged and the loop goes on with the next count, so it cannot
                // end the countdown early. Only stopCountdown can.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Sent after both a full countdown and an early stop, so what=4 always ends the sequence.
        Message msg = parent.activity.handler.obtainMessage();
        // The ticks carry no obj. The what value of 4 is what sets this message apart from them.
        msg.obj = "111";
        msg.what = 4;
        parent.activity.handler.sendMessage(msg);
    }
}
