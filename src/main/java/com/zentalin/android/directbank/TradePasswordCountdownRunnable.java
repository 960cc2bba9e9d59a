package com.zentalin.android.directbank;

import android.os.Message;

//倒计时进程
class TradePasswordCountdownRunnable implements Runnable{
	final TradePasswordHandler handler;
	TradePasswordCountdownRunnable(TradePasswordHandler handler){
		this.handler=handler;
	}
	@Override
	public void run() {
		int count=90;
		// Posts 90, 89 … 1 one second apart, then always posts 4. If stopCountdown is true, the loop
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
