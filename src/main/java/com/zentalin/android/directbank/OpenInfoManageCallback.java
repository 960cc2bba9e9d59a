/*
 * Dialog action that opens InfoManageActivity from the home activity when the user chooses it.
 */
package com.zentalin.android.directbank;

import android.content.Intent;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class OpenInfoManageCallback implements OnDialogActionListener
{
  final HomenewActivity activity;

  OpenInfoManageCallback(HomenewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAction()
  {
    this.activity.startActivity(new Intent(this.activity, InfoManageActivity.class));
  }
}
