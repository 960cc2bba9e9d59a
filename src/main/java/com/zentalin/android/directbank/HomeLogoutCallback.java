/*
 * Dialog action that starts a HomeLogoutTask for the home activity when confirmed. The Integer
 * argument is never read by that task.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class HomeLogoutCallback implements OnDialogActionListener
{
  final HomenewActivity activity;

  HomeLogoutCallback(HomenewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAction()
  {
    new HomeLogoutTask(this.activity).execute(new Integer[] { Integer.valueOf(0) });
  }
}
