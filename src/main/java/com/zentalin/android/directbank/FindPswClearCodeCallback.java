/*
 * Clears the verification code after a dialog action from SubmitFindPswTask. It stops the
 * countdown, empties verifyCodeEdit and returns focus to it so a fresh code can be typed.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class FindPswClearCodeCallback
  implements OnDialogActionListener
{
  final SubmitFindPswTask task;

  FindPswClearCodeCallback(SubmitFindPswTask submitFindPswTask)
  {
    this.task = submitFindPswTask;
  }

  @Override
  public void onAction()
  {
    // Setting stopCountdown stops a running FindPswCountdownRunnable, which then re-enables the send
    // button through what 4.
    this.task.activity.stopCountdown = true;
    this.task.activity.verifyCodeEdit.setText("");
    this.task.activity.verifyCodeEdit.requestFocus();
  }
}
