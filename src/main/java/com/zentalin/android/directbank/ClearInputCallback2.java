package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class ClearInputCallback2
  implements OnDialogActionListener
{
  final SubmitFindPswTask task;

  ClearInputCallback2(SubmitFindPswTask submitFindPswTask)
  {
    this.task = submitFindPswTask;
  }

  @Override
  public void onAction()
  {
    // Setting hasShown stops a running CountdownRunnable6, which then re-enables the send
    // button through what 4.
    this.task.activity.hasShown = true;
    this.task.activity.num_code.setText("");
    this.task.activity.num_code.requestFocus();
  }
}
