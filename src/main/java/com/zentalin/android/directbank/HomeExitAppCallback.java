/*
 * Dialog action that calls exitApp on the home activity when the user confirms.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class HomeExitAppCallback implements OnDialogActionListener
{
  final HomenewActivity activity;

  HomeExitAppCallback(HomenewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAction()
  {
    this.activity.exitApp();
  }
}
