/*
 * Dialog listener that opens LoginActivity with logFlag "login" for whichever button is pressed.
 * The activity field must be set before any click.
 */
package com.zentalin.android.directbank;

import android.content.DialogInterface;
import android.content.Intent;

class RegisterLoginListener implements DialogInterface.OnClickListener {
		Activity_register_02 activity;
		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			Intent intext = new Intent(activity, LoginActivity.class);
			intext.putExtra("logFlag", "login");
			activity.startActivity(intext);
		}
	}
