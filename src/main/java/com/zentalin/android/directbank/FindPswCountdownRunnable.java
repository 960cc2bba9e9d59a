/*
 * Runs the find-password code countdown on a background thread. Each remaining second goes to
 * handler.activity.handler as message 3, and the finish goes there as message 4.
 */
package com.zentalin.android.directbank;

import android.os.Message;

class FindPswCountdownRunnable
  implements Runnable
{
  /**
   * Used only to reach the activity, its handler and stopCountdown.
   */
  final FindPswHandler handler;

  FindPswCountdownRunnable(FindPswHandler findPswHandler)
  {
    this.handler = findPswHandler;
    
  }
  
  @Override
public void run() {

	// Ticks from 90 down to 1, one message a second, and always ends with what 4. If stopCountdown
	// is true, the countdown stops right after the current tick.
	int seconds = 90;
    while (seconds > 0)
    {
      //传递一个绑定的秒数给handler
      Message localMessage1 = this.handler.activity.handler.obtainMessage(3);
      localMessage1.arg1 = seconds;
      this.handler.activity.handler.sendMessage(localMessage1);
      if (handler.activity.stopCountdown){
          break;
      }
      seconds--;
      try
      {
        Thread.sleep(1000L);
      }
      catch (InterruptedException localInterruptedException)
      {
        localInterruptedException.printStackTrace();
      }
    }
    //发送空消息给handler，用于是否倒计时结束
    this.handler.activity.handler.sendEmptyMessage(4);
}
}
