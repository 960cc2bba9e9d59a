/*
 * Dialog action that opens Activity_change_phonenumber from the home activity without finishing
 * it, so the home screen stays on the back stack.
 */
package com.zentalin.android.directbank;

import android.content.Intent;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class HomePhoneChangeCallback implements OnDialogActionListener
{
  final HomenewActivity activity;

  HomePhoneChangeCallback(HomenewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAction()
  {
    this.activity.startActivity(new Intent(this.activity, Activity_change_phonenumber.class));
  }
}
