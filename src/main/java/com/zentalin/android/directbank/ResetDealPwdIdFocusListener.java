/*
 * Swaps the system keyboard for a KeyboardHelper keyboard on activity.idEdit whenever the field
 * gains focus, and hides that keyboard when focus leaves.
 */
package com.zentalin.android.directbank;

import android.view.View;

import com.zentalin.android.directbank.util.KeyboardHelper;

/**
 * Runs hideSoftKeyboard and hideKeyboard before showing a KeyboardHelper keyboard for idEdit on
 * focus. On blur, it calls hide.
 */
class ResetDealPwdIdFocusListener implements View.OnFocusChangeListener {
    private final Activity_reset_deal_password activity;

    ResetDealPwdIdFocusListener(Activity_reset_deal_password activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Both of the activity's hide methods run first, so whatever they close is gone before
            // the new keyboard is shown.
            activity.hideSoftKeyboard(activity.idEdit);
            activity.hideKeyboard();
            new KeyboardHelper(activity.activity, activity.context, activity.idEdit).show();
        } else {
            // A new KeyboardHelper is also built for hide, because no instance is kept between
            // focus changes.
            new KeyboardHelper(activity.activity, activity.context, activity.idEdit).hide();
        }
    }
}
