/*
 * JPush callback for alias registration. On code 6002 it posts the same alias back to
 * activity.handler as message 1001 after a delay, but only when InputValidator.isAvailable returns
 * true. Every other code is ignored.
 */
package com.zentalin.android.directbank;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class SetAliasCallback implements TagAliasCallback {

	final LoginActivity activity;

	SetAliasCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		switch (code) {
		case 6002:
			// retry setting the alias one minute later
			if (InputValidator.isAvailable(activity.getApplicationContext())) {
				// Each retry can return 6002 again and schedule another message, so retries repeat
				// for as long as that code keeps coming back.
				activity.handler.sendMessageDelayed(
						activity.handler.obtainMessage(1001,
								alias), 1000 * 60);
			}
			break;
		default:

		}
	}
}
