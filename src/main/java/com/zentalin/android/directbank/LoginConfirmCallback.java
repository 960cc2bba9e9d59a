/*
 * Dialog action that sends the user to login: it starts LoginActivity, sets AppConfig.hasLoggedIn
 * to false and finishes the handler's activity.
 */
package com.zentalin.android.directbank;

import android.content.Intent;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.OnDialogActionListener;

class LoginConfirmCallback implements OnDialogActionListener {
    final RegisterBindCardHandler handler;

    LoginConfirmCallback(RegisterBindCardHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAction() {
        Intent intent = new Intent(handler.activity, LoginActivity.class);
        handler.activity.startActivity(intent);
        // hasLoggedIn is a static field on AppConfig, so the change is visible to the whole app.
        AppConfig.hasLoggedIn = false;
        handler.activity.finish();
    }
}
