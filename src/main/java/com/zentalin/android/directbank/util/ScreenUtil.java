/*
 * Reports the default display's width and height in pixels, read from the WindowManager of the
 * given context.
 */
package com.zentalin.android.directbank.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {
	
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// Fresh metrics are read on each call, so the result follows the current orientation.
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	} /* 获取屏幕宽度 */

	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	} /* 获取屏幕高度 */
}
