/*
 * Drives a 90-second countdown from a worker thread. It shares the handler and the stopCountdown
 * flag of UnfreezeHandler's activity.
 */
package com.zentalin.android.directbank;

import android.os.Message;

class UnfreezeCountdownRunnable implements Runnable{
/**
 * Used only to reach uh.activity.
 */
final UnfreezeHandler uh;
UnfreezeCountdownRunnable(UnfreezeHandler handler){
        this.uh=handler;
}
@Override
public void run() {
        int tryout = 90;        //最多90s
        while (tryout > 0) {
        // Ticks 90 down to 1 through the activity's handler, so every UI change happens on its
        // thread.
        Message msg = uh.activity.handler.obtainMessage(3);
        msg.arg1 = tryout;
        uh.activity.handler.sendMessage(msg);
        // Stops early once stopCountdown is set. Message 4 is still sent afterwards, and it resets
        // stopCountdown to false.
        if (uh.activity.stopCountdown) {
        break;
        }
        // Decremented after the stop check, so each value from 90 down to 1 is sent at most once.
        tryout--;
        try {
        // Interrupts are logged and ignored, so the loop keeps counting.
        Thread.sleep(1000);
        } catch (InterruptedException e) {
        e.printStackTrace();
        }
        }
        uh.activity.handler.sendEmptyMessage(4);
        }

}
