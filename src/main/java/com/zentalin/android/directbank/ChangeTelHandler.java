package com.zentalin.android.directbank;

import android.os.Handler;
import android.os.Message;

import com.zentalin.android.directbank.util.Utils;

class ChangeTelHandler extends Handler{
	final Activity_changetelnum_bflogin activity;
	ChangeTelHandler(Activity_changetelnum_bflogin activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// what 2 means the code was sent, 3 is a tick with seconds in arg1, 4 ends the countdown,
		// and 0 is a failure.
		switch(msg.what){
		case 2:{//请求获取验证码成功
			activity.getCodeButton.setEnabled(false);
			String msgText=(String)msg.obj;
			// A non-empty em on success shows the load-failed toast rather than em, and no
			// countdown starts, so the button comes back.
			if(msgText!=null && !"".equals(msgText)){
				activity.getCodeButton.setEnabled(true);
				Utils.showLoadFailedToast(activity);
			}else{
				new Thread(new ChangeTelCountdownRunnable(this)).start();
			}
		}
			break;
		case 3:{
			int count=msg.arg1;
			activity.getCodeButton.setText(count + "秒");
		}break;
		case 4:{
			activity.getCodeButton.setText("获取");
			activity.getCodeButton.setEnabled(true);
			// stopCountdown is cleared so the next countdown is not stopped on its first tick.
			activity.stopCountdown=false;
			// Unlike the trade password handler, the end of the countdown also clears and
			// refocuses the code field.
			activity.codeEdit.setText("");
			activity.codeEdit.requestFocus();
		}break;
		case 0:{//请求失败
			activity.getCodeButton.setEnabled(true);
			String messageText=(String)msg.obj;
			Utils.showMessage(activity, messageText);
		}break;
		default:
			break;
		}
	}
}
