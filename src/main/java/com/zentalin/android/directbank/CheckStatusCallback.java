/*
 * Dialog action run after the login status check. It decides where LoginActivity goes next.
 */
package com.zentalin.android.directbank;

import android.content.Intent;

import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * Routes by logFlag (null when the starter sent none). "save" or "chongzhi" opens top-up with flag 0, and
 * "tixian" queries the balance first. Anything else opens the account page.
 */
class CheckStatusCallback implements OnDialogActionListener {

	final LoginStatusTask checkTask;

	CheckStatusCallback(LoginStatusTask checkTask) {
		this.checkTask = checkTask;
	}

	@Override
	public void onAction() {
		if ("save".equals(checkTask.activity.logFlag) || "chongzhi".equals(checkTask.activity.logFlag)) {
			// Both page-opening branches close the loading dialog themselves before starting the
			// next activity.
			if (checkTask.activity.loadingDialog != null) {
				checkTask.activity.loadingDialog.dismiss();
				checkTask.activity.loadingDialog = null;
			}
			Intent intent = new Intent(checkTask.activity, Activity_save_money.class);
			intent.putExtra("flag", 0);
			intent.putExtra("name", "\u5145\u503c");
			intent.putExtra("name_button", "\u786e\u8ba4\u5145\u503c");
			checkTask.activity.startActivity(intent);
			checkTask.activity.finish();
		} else if ("tixian".equals(checkTask.activity.logFlag)) {
			// This branch leaves the loading dialog open, and BalanceQueryTask closes it when its
			// reply arrives.
			new BalanceQueryTask(checkTask.activity).execute(new Integer[]{Integer.valueOf(0)});
		} else {
			if (checkTask.activity.loadingDialog != null) {
				checkTask.activity.loadingDialog.dismiss();
				checkTask.activity.loadingDialog = null;
			}
			Intent intent = new Intent(checkTask.activity,
					MyAccountNewActivity.class);
			checkTask.activity.startActivity(intent);
			// finish follows startActivity, so LoginActivity is removed once the next page opens.
			checkTask.activity.finish();
		}
	}
}
