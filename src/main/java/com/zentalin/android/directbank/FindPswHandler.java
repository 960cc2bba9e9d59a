package com.zentalin.android.directbank;

import android.os.Handler;
import android.os.Message;

import com.zentalin.android.directbank.util.Utils;

/**
 * Runs on the UI thread. The what codes are: 0 send failed, 1 request failed or reply unreadable,
 * 2 send succeeded, 3 countdown tick with seconds in arg1, 4 countdown ended.
 */
class FindPswHandler extends Handler
{
  final FindLogPswActivity activity;

  FindPswHandler(FindLogPswActivity findLogPswActivity)
  {
    this.activity = findLogPswActivity;
  }

  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    int what = msg.what;
    switch (what) {
    case 0://发送短信失败，重新启用按钮并提示
      this.activity.sendCodeButton.setEnabled(true);
      Utils.showMessage(this.activity, (String)msg.obj);
      break;
    case 1:
      this.activity.sendCodeButton.setEnabled(true);
      Utils.showLoadFailedToast(this.activity);
      break;
    case 2:
      String str = ((String)msg.obj);
      // An empty em on success starts the countdown. A non-empty em is shown as a message instead,
      // and the button comes back.
      if ((str == null) || ("".equals(str))){
    	  new Thread(new FindPswCountdownRunnable(this)).start();//开启倒计时
      }else {
    	  this.activity.sendCodeButton.setEnabled(true);
    	  Utils.showMessage(this.activity, str);
      }
      break;

    case 3://如果是开始倒计时状态，控制按钮显示秒数
      int seconds = msg.arg1;
      this.activity.sendCodeButton.setText(seconds+"秒");
      break;

    case 4://如果是结束倒计时状态，启用按钮
      this.activity.sendCodeButton.setText("获取");
      this.activity.sendCodeButton.setEnabled(true);
      // Reset so that the next countdown is not cut short.
      this.activity.stopCountdown = false;
    }
  }
}
