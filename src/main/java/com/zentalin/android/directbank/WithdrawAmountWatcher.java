/*
 * Rewrites the amountInput text from onTextChanged with three rules in order. It cuts the text to
 * two decimals, puts a zero before a bare dot, and reduces a zero followed by a digit to a single
 * zero. The other two callbacks do nothing.
 */
package com.zentalin.android.directbank;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the amount field in money form while typing. Each setText fires this method again, so each
 * rule must leave text it no longer changes.
 */
class WithdrawAmountWatcher implements TextWatcher {
	final Fragment_trade_money fragment;

	WithdrawAmountWatcher(Fragment_trade_money fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable arg5) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg1, int arg2, int arg3, int arg4) {
	}

	/**
	 * Only the text is used; the start, before and count arguments are ignored, so each rule
	 * judges the whole field.
	 */
	@Override
	public void onTextChanged(CharSequence arg7, int arg8, int arg9, int arg10) {
		// keep at most two decimal places
		if((arg7.toString().contains(".")) && arg7.length() - 1 - arg7.toString().indexOf(".") > 2) {
			// "12.345" becomes "12.34" and the cursor moves to the end.
			arg7 = arg7.toString().subSequence(0, arg7.toString().indexOf(".") + 3);
			// setText re-enters onTextChanged with "12.34", which no rule changes. The rest of
			// this call then goes on with the local arg7.
			this.fragment.amountInput.setText(arg7);
			this.fragment.amountInput.setSelection(arg7.length());
		}

		// a leading dot becomes "0."
		if(arg7.toString().trim().substring(0).equals(".")) {
			// "." becomes "0." and the cursor sits after the dot.
			arg7 = "0" + arg7;
			// After this, the third rule sees "0" followed by "." and leaves "0." as it is.
			this.fragment.amountInput.setText(arg7);
			this.fragment.amountInput.setSelection(2);
		}

		// a leading zero may only be followed by a dot
		if((arg7.toString().startsWith("0")) && arg7.toString().trim().length() > 1 && (!arg7.toString().substring(1, 2).equals("."))) {
			// "05" becomes "0".
			this.fragment.amountInput.setText(arg7.subSequence(0, 1));
			// The cursor goes after the single zero that remains.
			this.fragment.amountInput.setSelection(1);
		}
	}
}
