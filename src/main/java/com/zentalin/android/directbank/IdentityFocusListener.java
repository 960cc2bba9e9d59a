/*
 * Switches keyboards when the identity-card field gains or loses focus. On gaining focus the soft
 * keyboard is hidden and a KeyboardHelper bound to identityEdit is shown. On losing focus a new
 * helper is created only to hide it.
 */
package com.zentalin.android.directbank;

import android.view.View;

import com.zentalin.android.directbank.util.KeyboardHelper;

class IdentityFocusListener implements View.OnFocusChangeListener {
    final Activity_register_02 activity;

    IdentityFocusListener(Activity_register_02 activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus) {
            activity.hideSoftKeyboard(activity.identityEdit);
            activity.hideKeyboard();
            KeyboardHelper helper = new KeyboardHelper(activity.activity, activity.context, activity.identityEdit);
            helper.show();
        } else {
            // No helper is stored between focus changes, so this one is built again just to call
            // hide.
            KeyboardHelper helper = new KeyboardHelper(activity.activity, activity.context, activity.identityEdit);
            helper.hide();
        }
    }
}
