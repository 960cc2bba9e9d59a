/*
 * Runs after the user acknowledges a successful account closure. It resets the selected id and
 * login flag in AppConfig, removes the stored appPic entry from the user_name preferences, opens
 * HomenewActivity and then finishes every activity held by ActivityCollector.
 */
package com.zentalin.android.directbank;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.OnDialogActionListener;

/**
 * 销户成功回调
 */
class CloseAccountSuccessCallback implements OnDialogActionListener {
	final CloseAccountTask task;

	CloseAccountSuccessCallback(CloseAccountTask task) {
		this.task = task;
	}

	@Override
	public void onAction() {
		AppConfig.selectedId = "-1";
		AppConfig.hasLoggedIn = false;
		SharedPreferences sp = task.activity.getSharedPreferences("user_name", Context.MODE_PRIVATE);
		// Putting a null value removes the key, and commit writes synchronously, so the entry is
		// gone before the home screen starts.
		sp.edit().putString("appPic", null).commit();
		Intent intent = new Intent(task.activity, HomenewActivity.class);
		task.activity.startActivity(intent);
		AppConfig.hasLoggedIn = false;
		ActivityCollector.getInstance().finishAll();
	}
}
