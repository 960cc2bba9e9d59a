/*
 * Runs off the main thread for the add-card screen. It reaches the activity's handler and
 * stopCountdown flag through its host, and posts seconds left as what 3.
 */
package com.zentalin.android.directbank;

import android.os.Message;

//倒计时线程
class AddBankcardCountdownRunnable implements Runnable{
	final AddBankcardHandler host;
	AddBankcardCountdownRunnable(AddBankcardHandler host){
		this.host=host;
	}
	@Override
	public void run() {
		int count=90;
		// Counts 90 down to 1 once a second, then always posts 4. If stopCountdown is set, the loop ends
		// after the current tick.
		while(count>0){
			Message msg=host.activity.handler.obtainMessage(3);
			msg.arg1=count;
			host.activity.handler.sendMessage(msg);
			if(host.activity.stopCountdown){
				break;
			}
			count--;
			// An interrupt only cuts that second short and is printed. The loop keeps counting.
			try{
				Thread.sleep(1000);
			}catch(InterruptedException ex){
				ex.printStackTrace();
			}
		}
		host.activity.handler.sendEmptyMessage(4);
	}
}
