/*
 * Registered as a TextWatcher on the new card number; only afterTextChanged does work, and the
 * other two callbacks are empty.
 */
package com.zentalin.android.directbank;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the new card number field. Once the number changes, the issuer, limit and logo found for
 * the old number no longer apply, so they are cleared until the next lookup fills them again.
 */
class NewCardNumberWatcher implements TextWatcher {
	final Activity_change_bankcard activity;

	NewCardNumberWatcher(Activity_change_bankcard activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This runs after every edit, including text set by code, so filling the number
		// programmatically also clears these fields.
		activity.newIssuerEdit.setText("");
		activity.newCardLimitView.setText("");
		// GONE rather than INVISIBLE, so the image also gives up its layout space until it is
		// shown again.
		activity.editImage.setVisibility(View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
