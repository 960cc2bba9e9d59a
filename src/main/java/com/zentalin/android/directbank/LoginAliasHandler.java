/*
 * Handler that performs push alias and tag registration for LoginActivity through
 * JPushInterface.setAliasAndTags. SetAliasCallback and SetTagsCallback post messages 1001 and 1002
 * back through activity.handler to retry after a delay.
 */
package com.zentalin.android.directbank;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

class LoginAliasHandler extends Handler {

	final LoginActivity activity;

	LoginAliasHandler(LoginActivity activity) {
		this.activity = activity;
 	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 1001 carries an alias, 1002 a tag set
		case 1001:
			JPushInterface.setAliasAndTags(activity.getApplicationContext(),
					(String) msg.obj, null, activity.aliasCallback);
			break;
		case 1002:
			JPushInterface.setAliasAndTags(activity.getApplicationContext(), null,
					(Set<String>) msg.obj, activity.tagAliasCallback);
			break;
		// Messages with any other what value are ignored.
		default:
		}
	}
}
