/*
 * Keeps one application-wide Context in a static field set by init, which also shows a message
 * when NetworkUtil reports no network.
 */
package com.zentalin.android.directbank.common;

import android.content.Context;

import com.zentalin.android.directbank.util.NetworkUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;

/**
 * 应用程序的上下文
 * 
 */
public class AppContext
{
	private static Context context;// 上下文
	private static HashMap<Object, Object> cache = new HashMap<Object, Object>();// 缓存集合

	public static Context getContext()
	{
		return context;
	}

	public static String getString(Context context, int resourceId)
	{
		// Returns null instead of throwing when given a null context.
		return context == null ? null : context.getString(resourceId);
	}

	public static void init(Context context)
	{
		AppContext.context = context;

		if (!NetworkUtil.isNetworkAvailable(context))
		{

			Utils.showMessage(context, "您的网络似乎没连上，检查一下下吧");
		}

	}

}
