/*
 * Starts a BankCardInfoTask lookup of the typed card number when the card field's focus changes.
 * The activity's shared checking flag decides which focus events run the lookup.
 */
package com.zentalin.android.directbank;

import android.view.View;
import android.widget.EditText;

class BankCardFocusListener implements View.OnFocusChangeListener {
    private final Activity_add_bankcard activity;
    private final EditText cardNumberInput;

    BankCardFocusListener(Activity_add_bankcard activity, EditText cardNumberInput) {
        this.activity = activity;
        this.cardNumberInput = cardNumberInput;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is not read, so gaining and losing focus count alike. When checking is false,
        // the event only sets it true, and the next event runs the lookup.
        if (activity.checking) {
            activity.checking = false;
            String cardNum = cardNumberInput.getText().toString();
            // With fewer than six characters no lookup starts, but checking has already been reset
            // to false.
            if (cardNum.length() >= 6) {
                new BankCardInfoTask(activity).execute(cardNumberInput.getText().toString());
            }
        } else {
            activity.checking = true;
        }
    }
}
