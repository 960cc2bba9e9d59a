/*
 * Two context helpers. One reports whether the device has an active, available network. The other
 * reads the saved login name from private preferences and decrypts it.
 */
package com.zentalin.android.directbank.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

public class NetworkUtil {
	
	/**
	 * 网络判断
	 * @param context
	 * @return 
	 * true：网络可用
	 * false：网络不可用
	 */
	public static boolean isNetworkAvailable(Context context) {  
       ConnectivityManager connectivity = (ConnectivityManager) context
               .getSystemService(Context.CONNECTIVITY_SERVICE);  
       // getActiveNetworkInfo returns null when there is no default network, and that case counts
       // as unavailable.
       if(connectivity.getActiveNetworkInfo() != null) {  
           if(connectivity.getActiveNetworkInfo().isAvailable()) {  
               return true;  
           }  
       }  
       return false;  
   }  
		
	/**
	 * 获取登录用户方法	
	 * @param context
	 * @return 登录用户名
	 */
	public static String getLogName(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("user_name", Context.MODE_PRIVATE);
		// A name that was never saved defaults to the empty string before decryption.
		String logName = preferences.getString("logName", "");
		return CryptoUtil.decrypt(logName);
	}
	
}
