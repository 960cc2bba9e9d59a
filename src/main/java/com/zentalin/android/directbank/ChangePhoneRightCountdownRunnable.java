/*
 * Runs the right fragment's 90-second resend wait off the main thread. Each remaining second and
 * the final reset are posted to fragment.handler.
 */
package com.zentalin.android.directbank;

import android.os.Message;

class ChangePhoneRightCountdownRunnable implements Runnable {
    /**
     * Used only to reach the fragment, its handler and stopCountdown.
     */
    final ChangePhoneRightCodeHandler handler;

    ChangePhoneRightCountdownRunnable(ChangePhoneRightCodeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Sends 90, 89 … 1 one second apart, then always sends message 4.
        for (int s = 90; s > 0; s--) {
            Message msg = handler.fragment.handler.obtainMessage(3);
            msg.arg1 = s;
            handler.fragment.handler.sendMessage(msg);
            // Checked after sending, so setting stopCountdown still shows one more tick.
            if (handler.fragment.stopCountdown) {
                break;
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Unlike the left countdowns, this one leaves the flag set, and
        // ChangePhoneRightCodeHandler clears it on message 4.
        handler.fragment.handler.sendEmptyMessage(4);
    }
}
