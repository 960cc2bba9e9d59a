/*
 * Stand-in for the JPush push SDK entry point cn.jpush.android.api.JPushInterface (the SDK is not
 * served by any registry; push is a service and is not rebuilt here). Only the members the app
 * calls: start-up, pause/resume and notification calls do nothing, and an alias/tag request is
 * answered with success (code 0) through its callback, with the alias and tags it was given.
 * A pushed custom message reaches the app as the broadcast ACTION_MESSAGE_RECEIVED, with its
 * title, message and extras under the EXTRA_ keys below.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void resumePush(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void clearAllNotifications(Context context) {
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags,
			TagAliasCallback callback) {
		if (callback != null) {
			// The callback runs at once on the calling thread, before setAliasAndTags returns; the
			// JPush SDK calls it later, once its server has answered.
			callback.gotResult(0, alias, tags);
		}
	}
}
