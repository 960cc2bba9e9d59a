package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class HomeRefreshCallback implements OnDialogActionListener
{
  final HomenewActivity activity;

  HomeRefreshCallback(HomenewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAction()
  {
    this.activity.showLoadingDialog();
  }
}
