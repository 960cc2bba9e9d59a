/*
 * Dialog action for upgrading now; confirming calls showLoadingDialog on the home activity, just
 * as the forced-upgrade action does.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class HomeUpgradeNowCallback implements OnDialogActionListener
{
  final HomenewActivity activity;

  HomeUpgradeNowCallback(HomenewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAction()
  {
    this.activity.showLoadingDialog();
  }
}
