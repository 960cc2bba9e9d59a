package com.zentalin.android.directbank;

import android.os.Handler;
import android.os.Message;

import com.zentalin.android.directbank.util.Utils;

//交易密码处理器
class TradePasswordHandler extends Handler{
	final Activity_change_tradepassword activity;
	TradePasswordHandler(Activity_change_tradepassword activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// what 2 means the code was sent, 3 is a countdown tick with seconds in arg1, 4 ends the
		// countdown, and 0 is a failure.
		switch(msg.what){
		case 2:{//请求获取验证码成功
			activity.sendCodeButton.setEnabled(false);
			String msgText=(String)msg.obj;
			// A non-empty em on success is shown instead of starting the countdown, and the button
			// is given back.
			if(msgText!=null && !"".equals(msgText)){
				activity.sendCodeButton.setEnabled(true);
				Utils.showMessage(activity, msgText);
			}else{
				new Thread(new TradePasswordCountdownRunnable(this)).start();
			}
		}
			break;
		case 3:{
			int count=msg.arg1;
			activity.sendCodeButton.setText(count + "秒");
		}break;
		case 4:{
			activity.sendCodeButton.setText("获取");
			activity.sendCodeButton.setEnabled(true);
			// stopCountdown is cleared so the next countdown is not stopped on its first tick.
			activity.stopCountdown=false;
		}break;
		case 0:{//请求失败
			activity.sendCodeButton.setEnabled(true);
			String messageText=(String)msg.obj;
			Utils.showMessage(activity, messageText);
		}break;
		default:
			break;
		}
	}
}
