/*
 * Dialog action that opens Activity_save_money in recharge mode, passing flag 0 plus a recharge
 * title and a confirm-recharge button label as extras.
 */
package com.zentalin.android.directbank;

import android.content.Intent;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class RechargeCallback implements OnDialogActionListener
{
  final HomenewActivity activity;

  RechargeCallback(HomenewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAction()
  {
    Intent intent = new Intent(this.activity, Activity_save_money.class);
    intent.putExtra("flag", 0);
    intent.putExtra("name", "充值");
    intent.putExtra("name_button", "确认充值");
    this.activity.startActivity(intent);
  }
}
