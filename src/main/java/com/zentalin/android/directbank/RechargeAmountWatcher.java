/*
 * Rewrites the recharge amount field as the user types so that it holds a plain decimal amount.
 * All work happens in onTextChanged, which may call setText on the same field and move the cursor.
 * Each setText fires this watcher again with the new text, and that nested pass changes nothing
 * because the text already meets all three rules.
 */
package com.zentalin.android.directbank;

import android.text.Editable;
import android.text.TextWatcher;

class RechargeAmountWatcher implements TextWatcher {
    final Fragment_save_money saveMoneyFragment;

    RechargeAmountWatcher(Fragment_save_money saveMoneyFragment) {
        this.saveMoneyFragment = saveMoneyFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Keeps the recharge amount to at most two decimals and a valid leading zero.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {
            // Digits after the dot are length - 1 - indexOf("."). For "12.345" that is 6 - 1 - 2 =
            // 3, so the text is cut to index 5, giving "12.34".
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);
                saveMoneyFragment.rechargeAmountInput.setText(s);
                saveMoneyFragment.rechargeAmountInput.setSelection(s.length());
            }
        }
        // A lone "." becomes "0." with the cursor after the dot.
        if (s.toString().trim().substring(0).equals(".")) {
            // s becomes "0.", which the leading-zero check below leaves alone because its second
            // character is a dot.
            s = "0" + s;
            saveMoneyFragment.rechargeAmountInput.setText(s);
            saveMoneyFragment.rechargeAmountInput.setSelection(2);
        }
        // A leading zero followed by anything but "." is cut back to "0", so "05" becomes "0".
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                // Only the first character is kept, so "0123" also becomes "0" and the rest of the
                // digits are dropped. The cursor goes to 1, just after that zero.
                saveMoneyFragment.rechargeAmountInput.setText(s.subSequence(0, 1));
                saveMoneyFragment.rechargeAmountInput.setSelection(1);
            }
        }
    }
}
