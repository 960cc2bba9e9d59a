/*
 * Dialog action for the forced-upgrade prompt; confirming calls showLoadingDialog on the home
 * activity, the same call the upgrade-now action makes.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class HomeForcedUpgradeCallback implements OnDialogActionListener
{
  final HomenewActivity activity;

  HomeForcedUpgradeCallback(HomenewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAction()
  {
    this.activity.showLoadingDialog();
  }
}
