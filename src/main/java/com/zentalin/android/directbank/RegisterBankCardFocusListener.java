/*
 * Runs two separate checks on focus changes of the view it is attached to in Activity_register_02.
 * One is a bank card lookup through CheckBankCardTask and the other an ID-number check on a
 * background thread. The card check depends on the activity's shared isRunning flag rather than on
 * hasFocus, while the ID check runs only on focus gain. bankCardInput is the field whose text the
 * card task receives.
 */
package com.zentalin.android.directbank;

import android.view.View;
import android.widget.EditText;

import com.zentalin.android.directbank.util.Utils;

class RegisterBankCardFocusListener implements View.OnFocusChangeListener {
    final Activity_register_02 activity;
    /**
     * Field whose text is sent to CheckBankCardTask.
     */
    private final EditText bankCardInput;

    RegisterBankCardFocusListener(final Activity_register_02 activity, EditText bankCardInput) {
        this.activity = activity;
        this.bankCardInput = bankCardInput;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // isRunning flips on every focus change, so the bank card check runs only on every other
        // change, and only if bankCardEdit holds text.
        if(activity.isRunning) {
            activity.isRunning = false;
            // Emptiness is tested on activity.bankCardEdit, while the value sent is read from
            // bankCardInput.
            if(activity.bankCardEdit.getText().length() > 0) {
                CheckBankCardTask bankCardTask = new CheckBankCardTask(activity);
                bankCardTask.execute(new String[]{bankCardInput.getText().toString()});
            }
        } else {
            activity.isRunning = true;
        }

        // Checks only when the view gains focus and identityEdit is non-empty. Fewer than 18
        // trimmed characters shows a hint; otherwise CheckIdCardRunnable asks the server.
        if(hasFocus
                && activity.identityEdit.getText().toString() != null
                && !"".equals(activity.identityEdit.getText().toString())
                && activity.identityEdit.getText().toString().length() > 0){
            if (activity.identityEdit.getText().toString().trim().length() < 18) {
                Utils.showMessage(activity, "数一数吧，身份证位数不够呢");

            } else {
                // Each qualifying focus gain starts a new Thread, so repeated gains can run
                // several checks at once; the runnable gets this listener to reach the activity.
                new Thread(new CheckIdCardRunnable(this)).start();
            }
        }
    }
}
