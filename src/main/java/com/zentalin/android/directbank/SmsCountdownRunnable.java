/*
 * Counts down from 90 to 1 on its own thread, posting each number as what 3 with arg1 to the
 * fragment's handler one second apart, then posts what 4.
 */
package com.zentalin.android.directbank;

import android.os.Message;

class SmsCountdownRunnable implements Runnable {
    final SmsCountdownHandler handler;

    SmsCountdownRunnable(SmsCountdownHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {

        for (int i = 90; i > 0; i--) {
            Message msg = handler.saveMoneyFragment.handler.obtainMessage(3);
            msg.arg1 = i;
            handler.saveMoneyFragment.handler.sendMessage(msg);
            // Checked after each tick has been sent. If isLoading is true, the loop stops after
            // showing that one number, for example 90, and goes straight to the final 4.
            if (handler.saveMoneyFragment.isLoading == true) {
                break;
            }
            try {
                // An interrupt only cuts that one wait short; the loop keeps counting.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Sent whether the loop ran out or broke early, so in both cases the button label is
        // restored and the button re-enabled.
        handler.saveMoneyFragment.handler.sendEmptyMessage(4);
    }

}
