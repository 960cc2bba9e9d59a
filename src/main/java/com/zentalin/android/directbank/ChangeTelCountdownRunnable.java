package com.zentalin.android.directbank;

import android.os.Message;

//倒计时进程
class ChangeTelCountdownRunnable implements Runnable{
	final ChangeTelHandler handler;
	ChangeTelCountdownRunnable(ChangeTelHandler handler){
		this.handler=handler;
	}
	@Override
	public void run() {
		int count=90;
		// Counts 90 down to 1 once a second, then always posts 4. If stopCountdown is set, the loop
		// ends after the current tick.
		while(count>0){
			Message msg=handler.activity.handler.obtainMessage(3);
			msg.arg1=count;
			handler.activity.handler.sendMessage(msg);
			if(handler.activity.stopCountdown){
				break;
			}
			count--;
			try{
				Thread.sleep(1000);
			}catch(InterruptedException ex){
				ex.printStackTrace();
			}
		}
		handler.activity.handler.sendEmptyMessage(4);
	}
}
