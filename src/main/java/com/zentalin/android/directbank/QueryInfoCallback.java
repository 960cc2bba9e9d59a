package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class QueryInfoCallback implements OnDialogActionListener
{
  final HomenewActivity activity;

  QueryInfoCallback(HomenewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAction()
  {
    new HomeLogoutTask(this.activity).execute(new Integer[] { Integer.valueOf(0) });
  }
}
