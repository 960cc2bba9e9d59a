/*
 * Stand-in for the JPush push SDK type cn.jpush.android.api.TagAliasCallback (the SDK is not
 * served by any registry). The callback the app passes with an alias/tag request; code 0 means
 * the request succeeded.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}
