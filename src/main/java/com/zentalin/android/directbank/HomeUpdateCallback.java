package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class HomeUpdateCallback implements OnDialogActionListener
{
  final HomenewActivity activity;

  HomeUpdateCallback(HomenewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAction()
  {
    this.activity.exitApp();
  }
}
