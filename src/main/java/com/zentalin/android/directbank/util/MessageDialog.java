/*
 * Shows a modal two-button message dialog built from the dialog_close_account layout. Each call to
 * show inflates a fresh view, looks up its title, message, divider and button views, fills them,
 * creates and shows a new Dialog, and only then wires both buttons. All of these are held in
 * static fields, so each call's views and dialog replace the earlier ones. The package's separate
 * click-listener classes dismiss through the same static dialog field.
 */
package com.zentalin.android.directbank.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentalin.android.directbank.R;

/**
 * The dialog and its views are static, so each show call replaces the previous ones, and the click
 * handlers dismiss the dialog shown most recently.
 */
public class MessageDialog {
	/**
	 * Package-private so the listener classes in this package can dismiss whichever dialog was
	 * shown last.
	 */
	static Dialog dialog;
	private static View dialogView;
	private static Button confirmButton, cancelButton;
	private static TextView titleView, messageView, dividerYView, dividerXView;

	public static void show(Context context, String title, String message, boolean cancelable,
			String confirmBtnTxt, final OnDialogActionListener confirmListener, String cancelBtnTxt, final OnDialogActionListener cancelListener) {
		// Inflated without a parent because the Dialog becomes its container through
		// setContentView below.
		dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_close_account, null);
		titleView = (TextView) dialogView.findViewById(R.id.titile);
		messageView = (TextView) dialogView.findViewById(R.id.message);
		dividerYView = (TextView) dialogView.findViewById(R.id.fenge_y);
		dividerXView = (TextView) dialogView.findViewById(R.id.fenge_x);
		confirmButton = (Button) dialogView.findViewById(R.id.button01);
		cancelButton = (Button) dialogView.findViewById(R.id.button02);

		// When message is the literal text "null", nothing is built or shown.
		if (!"null".equals(message)) {
			// A null title hides the title view. A null confirm text hides the confirm button
			// together with its divider.
			if (title == null) {
				titleView.setVisibility(android.view.View.GONE);
			} else {
				titleView.setText(title);
			}
			if (confirmBtnTxt == null) {
				confirmButton.setVisibility(android.view.View.GONE);
				// The fenge_y divider therefore stays visible only when both buttons are shown.
				dividerYView.setVisibility(android.view.View.GONE);
			} else {
				confirmButton.setText(confirmBtnTxt);
			}
			messageView.setText(message);
			// The cancel button is always shown, whatever cancelBtnTxt is.
			cancelButton.setText(cancelBtnTxt);
			dialog = new Dialog(context, R.style.dialog);
			// The back key does not close this dialog; only dismiss calls, such as those in the
			// button handlers, do.
			dialog.setCancelable(false);

			dialog.setContentView(dialogView);
			// The handlers are attached after show; clicks can only be delivered later on the main
			// thread, so none is missed.
			dialog.show();
			
			// The listener runs before the dialog is dismissed. A null listener leaves the button
			// only dismissing it.
			if(confirmListener!=null){
				confirmButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						confirmListener.onAction();
						dialog.dismiss();
					}
				});
			}else{
				confirmButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
			
			if(cancelListener == null){
				cancelButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}else{
				cancelButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						cancelListener.onAction();
						dialog.dismiss();
					}
				});
			}
			
			

		}

	}

}
