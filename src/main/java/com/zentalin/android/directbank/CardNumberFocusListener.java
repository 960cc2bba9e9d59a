package com.zentalin.android.directbank;

import android.view.View;
import android.widget.EditText;

/**
 * The {@code View.OnFocusChangeListener} implementation used by
 * {@link Activity_change_bankcard} for the new card number field
 * 
 *
 */
class CardNumberFocusListener implements View.OnFocusChangeListener {
	/**
	 * A non-null reference to the parent {@code Activity}
	 */
	final Activity_change_bankcard activity;
	
	/**
	 * The {@code EditText} view that this OnFocusChangeListener is attached to
	 */
	private final EditText cardNoEdit;
	
	/**
	 * Create a new instance of {@code CardNumberFocusListener}
	 * @param cardNoEdit The new card number's {@code EditText} view
	 * @param activity A non-null reference to the parent {@code Activity}
	 */
	CardNumberFocusListener(Activity_change_bankcard activity, EditText cardNoEdit) {
		this.activity = activity;
		this.cardNoEdit = cardNoEdit;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// isProcessing flips on every focus change, whether focus was gained or lost. The lookup
		// therefore runs on every second event, counted from the flag's current value. It also
		// needs at least six typed characters.
		if(activity.isProcessing) {
			activity.isProcessing = false;
			if(cardNoEdit.getText().toString().length()>=6){
				new QueryBankCardTask(activity).execute(cardNoEdit.getText()
						.toString());
			}
		} else {
			activity.isProcessing = true;
		}
	}
}
