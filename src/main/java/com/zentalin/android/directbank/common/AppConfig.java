package com.zentalin.android.directbank.common;

import android.graphics.Bitmap;

import cn.bqd.dalrelia.DalreLiaEdit;

/**
 * Process-wide mutable state kept in static fields without synchronization. It returns to these
 * defaults each time the process starts.
 */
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

	// 接口返回的提示消息
	public static String lastMessage = "";

	// 接口调用失败信息
	public static String lastError = "";

	// 重试次数
	public static int retryTimes = 0;
	
	public static int sessionTimeout=0;
	// 手机安全控件键盘布局
	public static final int keyType = DalreLiaEdit.KEYTYPE_RELEASE;

	public static boolean needUpdate = false;
	public static String pendingUrl = null;
	public static Bitmap lastBitmap;

	public static String token = "";
	public static String sessionId = "";
	public static String moneyType = "1";
	public static boolean showBalance = true;
	public static boolean showDetail = true;
}
