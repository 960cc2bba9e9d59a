package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class HomeReloadCallback implements OnDialogActionListener
{
  final HomenewActivity activity;

  HomeReloadCallback(HomenewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAction()
  {
    this.activity.showLoadingDialog();
  }
}
