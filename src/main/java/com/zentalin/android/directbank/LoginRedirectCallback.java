/*
 * Dialog action that opens LoginActivity from the RegisterHandler's activity and then finishes
 * that activity. Unlike LoginConfirmCallback, it leaves AppConfig.hasLoggedIn unchanged.
 */
package com.zentalin.android.directbank;

import android.content.Intent;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class LoginRedirectCallback implements OnDialogActionListener {
    final RegisterHandler parent;

    LoginRedirectCallback(RegisterHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onAction() {
        Intent intent = new Intent(parent.activity, LoginActivity.class);
        parent.activity.startActivity(intent);
        parent.activity.finish();
    }
}
