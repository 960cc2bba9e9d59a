/*
 * Holds the success Dialog given at construction and dismisses that same instance on click,
 * whichever view was clicked.
 */
package com.zentalin.android.directbank;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭充值成功对话框。
 */
class RechargeSuccessDismissListener implements View.OnClickListener {
    final Activity_save_money activity;
    /**
     * Dialog to close; it is fixed at construction, so each dialog needs its own listener.
     */
    private final Dialog dialog;

    RechargeSuccessDismissListener(final Activity_save_money activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Only dismisses the dialog; the activity stays open.
     */
    @Override
    public void onClick(final View v) {
    	dialog.dismiss();
    }
}
