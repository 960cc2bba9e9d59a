/*
 * Static helpers used across the app. They cover amount formatting, masking of card, phone and
 * account numbers, time differences, dialogs, toasts, soft-keyboard control, image download and
 * process-wide HTTPS defaults. They also include the host check that HttpUtil.httpGet runs before
 * each request. Routing of clicks that need login reads the global AppConfig.hasLoggedIn and
 * AppConfig.selectedId, which are set elsewhere; the helpers keep no state of their own.
 */
package com.zentalin.android.directbank.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.InputType;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.bqd.dalrelia.DalreLiaEdit;

import com.zentalin.android.directbank.Activity_add_bankcard;
import com.zentalin.android.directbank.Activity_register_02;
import com.zentalin.android.directbank.Activity_register_03;
import com.zentalin.android.directbank.LoginActivity;
import com.zentalin.android.directbank.R;
import com.zentalin.android.directbank.common.AppConfig;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class Utils {
	public Utils() {
		super();
	}

	/**
	 * Adding 0.5 before the int cast rounds to nearest: 3 * 1.5 = 4.5 becomes 5.
	 */
	public static int dpToPx(Context context, float dpi) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dpi * density + 0.5f);
	}

	/**
	 * Returns the absolute difference between two yyyy-MM-dd HH:mm:ss strings in whole seconds,
	 * whatever the argument order. If either string fails to parse, every part stays zero and the
	 * result is 0.
	 */
	public static long getTimeDifference(String begin, String end) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1;
		Date d2;
		long diff = 0;
		long day = 0;
		long hour = 0;
		long min = 0;
		long sec = 0;
		try {
			d1 = sdf.parse(begin);
			d2 = sdf.parse(end);
			long time1 = d1.getTime();
			long time2 = d2.getTime();

			if (time1 < time2)
				diff = time2 - time1;
			else
				diff = time1 - time2;

			// Splits diff into days, hours, minutes and seconds, which are recombined below into
			// diff / 1000. For example, diff 90061000 ms gives 1 day, 1 hour, 1 minute and 1
			// second, then 86400 + 3600 + 60 + 1 = 90061.
			day = diff / (24 * 60 * 60 * 1000);// 天数
			hour = (diff / (60 * 60 * 1000) - day * 24);// 小时
			min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);// 分钟
			sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);// 秒

		} catch (ParseException e) {

			e.printStackTrace();
		}

		long ss = day * 24 * 60 * 60 + hour * 60 * 60 + min * 60 + sec;

		return ss;
	}

	/**
	 * Builds the dialog but does not show it, so the caller must call show(); the dialog is always
	 * cancelable with back.
	 */
	public static ProgressDialog createProgressDialog(Context context,
			String title, String msg, boolean indeterminate) {
		ProgressDialog progress = new ProgressDialog(context);
		progress.setIndeterminate(indeterminate);
		progress.setMessage(msg);
		progress.setTitle(title);
		progress.setCancelable(true);
		return progress;
	}

	/**
	 * The cipher key and the AppConfig key type are set on the box before getOutput1 is read, so
	 * that read uses them. A null box yields an empty string.
	 */
	public static String getSecureInput(final DalreLiaEdit inputBox,
			final String cipherKey) {
		String result = "";
		if (inputBox != null) {
			inputBox.setCipherKey(cipherKey);
			inputBox.setKeyType(AppConfig.keyType);
			result = inputBox.getOutput1();
		}
		return result;
	}

	/**
	 * Formats a numeric string with thousands grouping, keeping as many decimals as the input has,
	 * at most two. For example, 1234.5 gives 1,234.5, 1234.567 gives 1,234.57 and 1234 gives
	 * 1,234. Null or empty input gives an empty string, and unparsable text is formatted as 0 with
	 * the chosen pattern.
	 */
	public static String formatAmount(String amount) {
		if ("".equals(amount) || amount == null)
			return "";

		DecimalFormat df = null;
		// The count of characters after the first dot picks the pattern. A dot at index 0 counts
		// as no dot, so .5 uses the whole-number pattern.
		if (amount.contains(".") && amount.indexOf(".") > 0) {
			if (amount.length() - amount.indexOf(".") - 1 == 0) {
				df = new DecimalFormat("###,##0.");
			} else if (amount.length() - amount.indexOf(".") - 1 == 1) {
				df = new DecimalFormat("###,##0.0");
			} else {
				df = new DecimalFormat("###,##0.00");
			}
		} else {
			df = new DecimalFormat("###,##0");
		}
		double number = 0;
		try {
			number = Double.parseDouble(amount);
		} catch (Exception e) {
			number = 0;
		}
		return df.format(number);
	}

	/**
	 * Replaces the default SSL socket factory and hostname verifier, using HttpsSystemTrustManager
	 * and SystemHostnameVerifier, for every HttpsURLConnection opened afterwards in the process.
	 * This includes https downloads in downloadBitmap. A failure is printed and leaves the earlier
	 * defaults in place.
	 */
	public static void useSystemTrustDefaults() {
		try {
			final SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, new TrustManager[] { new HttpsSystemTrustManager() },
					new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
			HttpsURLConnection
					.setDefaultHostnameVerifier(new SystemHostnameVerifier());
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the keyboard only when there is a focused view with a window token, since the token
	 * comes from that view; otherwise nothing happens.
	 */
	public static void hideSoftInput(final Activity context) {
		final InputMethodManager manager = ((InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		if (manager.isActive()
				&& context.getCurrentFocus() != null
				&& context.getCurrentFocus().getWindowToken() != null) {
			manager.hideSoftInputFromWindow(context.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Shows a one-button dialog whose action, EmptyCallback.onAction, does nothing.
	 */
	public static void showMessage(final Context context, final String message) {
		MessageDialog.show(context, null, message, true, null, null, "知道了",
				new EmptyCallback());
	}

	public static void showServerMessage(final Context context, String ec,
			final String message) {
		// Skips the dialog for the two error codes on which HttpUtil.httpGet already sends the
		// user back to login, so those responses show no dialog here.
		if (!"ZXYHEC0001".equals(ec) && !"EBOB1001".equals(ec)) {
			MessageDialog.show(context, null, message, true, null, null,
					"知道了", new ServerMessageEmptyCallback());
		}
	}

	/**
	 * Keeps the keyboard from opening when the field gets focus. The window is first set to hide
	 * the soft input, then the setter for the running API level is called by reflection. Below API
	 * 14, or if the method is missing, the field falls back to TYPE_NULL input. Other reflection
	 * failures are printed and leave the field unchanged.
	 */
	public static void disableSoftKeyboard(final EditText editText,
			final Activity activity) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		final int currentapiVersion = Build.VERSION.SDK_INT;
		String methodName = null;
		if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN)
			methodName = "setShowSoftInputOnFocus";
		else if (currentapiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			methodName = "setSoftInputShownOnFocus";

		if (methodName == null)
			editText.setInputType(InputType.TYPE_NULL);
		else
			try {
				final Method setShowSoftInputOnFocus = EditText.class
						.getMethod(methodName, Boolean.TYPE);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(editText, false);
			} catch (NoSuchMethodException e) {
				editText.setInputType(InputType.TYPE_NULL);
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
	}

	public static boolean isNetworkAvailable(final Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}

	/**
	 * Works like formatAmount, except that null or empty input gives 0.00 and a number with no dot
	 * gets two decimals, so 1234 gives 1,234.00.
	 */
	public static String formatAmountOrZero(String amount) {
		if ("".equals(amount) || amount == null)
			return "0.00";

		DecimalFormat df = null;
		if (amount.contains(".") && amount.indexOf(".") > 0) {
			if (amount.length() - amount.indexOf(".") - 1 == 0) {
				df = new DecimalFormat("###,##0.");
			} else if (amount.length() - amount.indexOf(".") - 1 == 1) {
				df = new DecimalFormat("###,##0.0");
			} else {
				df = new DecimalFormat("###,##0.00");
			}
		} else {
			df = new DecimalFormat("###,##0.00");
		}
		double number = 0;
		try {
			number = Double.parseDouble(amount);
		} catch (Exception e) {
			number = 0;
		}
		return df.format(number);
	}
	
	
	

	public static void showLoadFailedToast(Context context) {
		Toast.makeText(context, "获取数据失败", Toast.LENGTH_LONG).show();
	}

	/**
	 * Builds host, or host:port, from the URL and compares its MD5 digest with the digest of the
	 * bank_server resource's authority. A port is added only when the URL states one, so an
	 * implied default port must also be left out of bank_server for the two to match. A malformed
	 * bank_server gives false.
	 */
	public static boolean verifyHost(final Context context, final String url) {
		String host = "";
		try {
			final URL url2 = new URL(url);
			host = url2.getHost();
			final int port = url2.getPort();
			if (port > -1)
				host = host + ":" + port;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		final String signature = Md5Util.md5(host);
		// The pinned value is host[:port] of the bank_server setting.
		try {
			return Md5Util.md5(new URL(context.getString(R.string.bank_server)).getAuthority()).equals(signature);
		} catch (MalformedURLException e) {
			return false;
		}
	}
	
	//万元格式
	public static String formatWanYuan(String num){
		// num must parse as a double, or this throws. Amounts under 10000 are shown in yuan
		// through formatAmount. Larger ones are divided by 10000 and shown in 万元, as a whole
		// number when the fraction is zero: 20000 gives 2万元, 25000 gives 2.5万元 and 9999 gives
		// 9,999元.
		double number = Double.parseDouble(num)/10000;
		
		String wanString = "";
			if(number<1){
				wanString = Utils.formatAmount(num)+"元";
			}else{
				String temp = String.valueOf(number);
				String a = temp.substring(0, temp.indexOf("."));
				long b = Long.parseLong(temp.substring(temp.indexOf(".")+1));
			
				int c = Integer.parseInt(a);
				if(b==0){
					wanString = c+"万元";
				}else{
					wanString = number+"万元";
				}
			}
			
		

		return wanString;
	}

	/**
	 * Opens the URL with a 6-second connect timeout and decodes the body into a bitmap. Any
	 * failure is printed and returns null, and decodeStream also returns null for data it cannot
	 * decode. ImageLoadTask calls it on a pool thread because it blocks.
	 */
	public static Bitmap downloadBitmap(String url) {
		Bitmap bm = null;
		try {
			URL aURL = new URL(url);
			URLConnection conn = aURL.openConnection();
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setConnectTimeout(6 * 1000);
			httpConn.setDoInput(true);
			httpConn.setUseCaches(false);
			InputStream is = httpConn.getInputStream();
			bm = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bm;

	}
	/*银行卡号格式处理*/
	public static String maskBankCard(String cardString){
		// Keeps the first and last four characters around four asterisks, so 1234567890123456
		// gives 1234****3456. Empty input, or input shorter than 8 characters, gives an empty
		// string.
		String result = "";
		if(!"".equals(cardString)&&cardString.length()>=8){
			int length = cardString.length();
			String begin = cardString.substring(0, 4);
			String end = cardString.substring(length-4, length);
			result = begin+"****"+end;
		}
		return result;
	}
	/*银行卡号格式处理*/
	public static String maskBankCardNumber(String cardString){
		// Same masking as maskBankCard: the first four characters, then ****, then the last four,
		// with an empty string below 8 characters.
		String result = "";
		if(!"".equals(cardString)&&cardString.length()>=8){
			int length = cardString.length();
			String begin = cardString.substring(0, 4);
			String end = cardString.substring(length-4, length);
			result = begin+"****"+end;
		}
		return result;
	}
	/*手机号码格式处理*/
	public static String maskPhoneNumber(String numberStr){
		// Keeps three characters at each end, so 12345678901 gives 123****901. Input shorter than
		// 8 characters gives an empty string.
		String result = "";
		if(!"".equals(numberStr)&&numberStr.length()>=8){
			int length = numberStr.length();
			String begin = numberStr.substring(0, 3);
			String end = numberStr.substring(length-3, length);
			result = begin+"****"+end;
		}
		return result;
	}
	

	public static String maskAccountNumber(String oldAcctNo) {
		
		// Needs at least 11 characters, or substring throws. It keeps characters 0-2 and 8-10, so
		// 12345678901 gives 123****901 and anything past index 10 is dropped.
		String s1 = oldAcctNo.substring(0, 3);
		String s2 = oldAcctNo.substring(8, 11);
		return s1 + "****" + s2;
	}
	
	/**
	 * 用户点击需要认证的地方处理
	 * */
	public static void onClickView(Context context, OnDialogActionListener cListener){
		// When logged in, AppConfig.selectedId picks the step. 1, 7 and A run the listener, 2
		// shows a not-allowed dialog, and 5, 6 and 8 open Activity_register_03,
		// Activity_register_02 and Activity_add_bankcard. Any other value does nothing. When
		// logged out, LoginActivity opens with logFlag set to login.
		if(AppConfig.hasLoggedIn){
			if("1".equals(AppConfig.selectedId)){
				cListener.onAction();
			}else if("5".equals(AppConfig.selectedId)){
				context.startActivity(new Intent(context, Activity_register_03.class));
			}else if("2".equals(AppConfig.selectedId)){
				MessageDialog.show(context, null, "当前状态不允许进行此操作哦", false, null, null, "知道了", null);
			}else if("6".equals(AppConfig.selectedId)){
				context.startActivity(new Intent(context, Activity_register_02.class));
			}else if("7".equals(AppConfig.selectedId) || "A".equals(AppConfig.selectedId)){
				cListener.onAction();
			}else if("8".equals(AppConfig.selectedId)){
				context.startActivity(new Intent(context, Activity_add_bankcard.class));
			}
		}else{
			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("logFlag", "login");
			context.startActivity(intent);
		}
	}
	/**
	 * 用户点击需要认证的地方处理
	 * */
	public static void onClickView(Context context, OnDialogActionListener cListener, int index){
		if(AppConfig.hasLoggedIn){
			if("1".equals(AppConfig.selectedId)){
				cListener.onAction();
			}else if("5".equals(AppConfig.selectedId)){
				context.startActivity(new Intent(context, Activity_register_03.class));
			}else if("2".equals(AppConfig.selectedId)){
				// This is the only difference from the two-argument version: for state 2, index 1
				// runs the listener instead of showing the dialog.
				if(index==1){
					cListener.onAction();
				}else{
					MessageDialog.show(context, null, "当前状态不允许进行此操作哦", false, null, null, "知道了", null);
				}
			}else if("6".equals(AppConfig.selectedId)){
				context.startActivity(new Intent(context, Activity_register_02.class));
			}else if("7".equals(AppConfig.selectedId) || "A".equals(AppConfig.selectedId)){
				cListener.onAction();
			}else if("8".equals(AppConfig.selectedId)){
				context.startActivity(new Intent(context, Activity_add_bankcard.class));
			}
		}else{
			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("logFlag", "login");
			context.startActivity(intent);
		}
	}
	/**
	 * 用户点击需要认证的地方处理
	 * */
	public static void onClickView_(Context context, OnDialogActionListener cListener){
		if(AppConfig.hasLoggedIn){
			if("1".equals(AppConfig.selectedId)){
				cListener.onAction();
			}else if("5".equals(AppConfig.selectedId)){
				context.startActivity(new Intent(context, Activity_register_03.class));
			}else if("2".equals(AppConfig.selectedId)){
				// Unlike onClickView, state 2 runs the listener here, so 1, 2, 7 and A all
				// proceed.
				cListener.onAction();
			}else if("6".equals(AppConfig.selectedId)){
				context.startActivity(new Intent(context, Activity_register_02.class));
			}else if("7".equals(AppConfig.selectedId) || "A".equals(AppConfig.selectedId)){
				cListener.onAction();
			}else if("8".equals(AppConfig.selectedId)){
				context.startActivity(new Intent(context, Activity_add_bankcard.class));
			}
		}else{
			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("logFlag", "login");
			context.startActivity(intent);
		}
	}
}
