/*
 * Only afterTextChanged does work; beforeTextChanged and onTextChanged are empty.
 */
package com.zentalin.android.directbank;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the card number field of the second registration step. Once the number changes, the
 * issuer and logo found for the old number no longer apply, so they are cleared until the next
 * lookup fills them again.
 */
class RegisterBankCardWatcher implements TextWatcher {
	final Activity_register_02 activity;

	RegisterBankCardWatcher(Activity_register_02 activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit, including text set by code, so filling the card number
		// programmatically also clears the bank name.
		activity.bankNameEdit.setText("");
		// GONE also removes the image from layout, so the row can change size while the image is
		// hidden.
		activity.bankImage.setVisibility(View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
