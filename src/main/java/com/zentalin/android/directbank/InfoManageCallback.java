/*
 * Opens InfoManageActivity from MyAccountActivity when the dialog action fires;
 * InfoManageNewCallback does the same for MyAccountNewActivity.
 */
package com.zentalin.android.directbank;

import android.content.Intent;

import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * 个人信息管理
 *
 */
class InfoManageCallback implements OnDialogActionListener {
    final MyAccountActivity activity;

    InfoManageCallback(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.startActivity(new Intent(activity, InfoManageActivity.class));
    }
}
