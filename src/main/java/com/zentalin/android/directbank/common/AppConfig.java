/*
 * Keeps app-wide settings and session state in public static fields that any class can read and
 * overwrite without synchronization, so values set during login or screen setup stay until the
 * process ends or code resets them.
 */
package com.zentalin.android.directbank.common;

import android.graphics.Bitmap;

import cn.bqd.dalrelia.DalreLiaEdit;

public class AppConfig
{
	public static int selectedIndex = -1;
	public static String selectedId = "-1";
	public static String pendingValue = "";
	public static String pendingText = "";
	public static String tempText = "";

	// App的键
	public static String appKeyValue = "appKey";

	// 商户号
	public static String merchantCode = "000677";

	// 分页相关 默认每页大小
	public static String pageSize = "5";
	public static String defaultFlag = "0";

	// 用户是否登陆 默认为未登陆
	public static boolean hasLoggedIn = false;

	// 自动更新标识
	public static boolean autoRefresh = true;

	// 登录的手机号
	public static String mobileNo = "";

	// 客户姓名
	public static String customerName = "";

	// 屏幕宽度
	public static int screenWidth = 0;
	
	public static int screenHeight=0;
	// 手机安全控件键盘布局
	public static final int keyType = DalreLiaEdit.KEYTYPE_RELEASE;

	/**
	 * headPicUrl starts as null and lastBitmap starts unset, so readers must handle null.
	 */
	public static boolean strictModeOn = false;
	public static String headPicUrl = null;
	public static Bitmap lastBitmap;

	public static String lastLoginTime = "";
	public static String nowLoginTime = "";
	public static String productStatus = "1";
	public static boolean showBalance = true;
	public static boolean showDetail = true;
}
