package com.zentalin.android.directbank.util;

import android.view.View;

class MyDialog$3 implements View.OnClickListener {
	public void onClick(final View v) {
		// Only closes the shared dialog; no caller action runs.
		MessageDialog.dialog.dismiss();
	}
}
