/*
 * Shows the splash layout and posts a message that SplashHandler receives after three seconds.
 * routeToNextScreen opens either ViewPagerActivity or HomenewActivity based on a stored "welcome"
 * preference. onCreate also registers a push message receiver, resumes JPush, checks the signing
 * certificate hash and starts AppStatusService. onResume and onPause keep the static isForeground
 * flag and JPush's lifecycle calls in step.
 */
package com.zentalin.android.directbank;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.util.CryptoUtil;
import com.zentalin.android.directbank.welcom.ViewPagerActivity;

/**
 * 启动页面
 */
public class SplashActivity extends Activity {

	/** 应用程序状态后台运行服务 */
	private Intent startServiceIntent;
	/**
	 * Static, so other classes can tell whether the splash is between onResume and onPause.
	 */
	public static boolean isForeground = false;

	// 处理页面显示隐藏切换
	private Handler splashHandler = new SplashHandler(this);

	/**
	 * The message code sent to SplashHandler and the delay before it is sent, in milliseconds.
	 */
	private final static int EVENT_END_SPLASH_SCREEN = 1000;
	private final static int DELAY_MILLISEC = 3000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.getInstance().addActivity(this);
		// 去除标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// This follows requestWindowFeature because window features cannot be requested once
		// content has been set.
		setContentView(R.layout.activity_splash);
		// 延时结束启动页
		splashHandler.sendEmptyMessageDelayed(EVENT_END_SPLASH_SCREEN,
				DELAY_MILLISEC);
		// for receive customer msg from jpush server
		registerMessageReceiver();
		// 如果用户停止极光推送，在启动时设置为启动状态
		JPushInterface.resumePush(getApplicationContext());
		// Compares the hash of the first signing certificate with a fixed expected value. On a
		// mismatch, including the 0 returned when the lookup fails, it finishes, kills its own
		// process and exits, so startStatusService never runs.
		if (getSignatureHash("com.zentalin.android.directbank") == -419734855) {
		} else {
			this.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
		// 开启应用程序状态后台运行服务
		startStatusService();
	}

	@Override
	protected void onDestroy() {
		// 注销推送消息添加的广播接收器，避免消息重复接收
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	// 开启后台应用程序运行状态服务
	private void startStatusService() {
		// Starts AppStatusService with an explicit intent that is kept in a field.
		startServiceIntent = new Intent(SplashActivity.this,
				AppStatusService.class);
		startService(startServiceIntent);
	}

	/**
	 * Reads "welcome" from the private "user_name" preferences, defaulting to "0". If its
	 * encrypted form equals CryptoUtil.encrypt(""), that encrypted value is written back and
	 * ViewPagerActivity opens; otherwise HomenewActivity opens. The splash finishes on both paths.
	 */
	final void routeToNextScreen() {

		SharedPreferences sp = this.getSharedPreferences("user_name",
				Context.MODE_PRIVATE);
		if (CryptoUtil.encrypt("").equals(CryptoUtil.encrypt(sp.getString("welcome", "0")))) {

			Editor editor = sp.edit();
			editor.putString("welcome", CryptoUtil.encrypt(""));
			// commit() writes synchronously, so the preference is stored before the next screen
			// starts.
			editor.commit();

			Intent intent = new Intent();
			intent.setClass(SplashActivity.this, ViewPagerActivity.class);
			startActivity(intent);
			SplashActivity.this.finish();
		} else {

			Intent intent = new Intent(SplashActivity.this,
					HomenewActivity.class);
			startActivity(intent);
			this.finish();
		}
		this.finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallows the first Back press so the splash cannot be dismissed. Repeat events from a
		// held key go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		isForeground = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		isForeground = true;
	}

	/**
	 * 获取签名 用于验证签名
	 * 
	 * @param pkgName
	 * @return
	 */
	public int getSignatureHash(String pkgName) {
		// Hashes the first signature entry and returns 0 if the package lookup or signature access
		// throws, which the caller treats as a mismatch.
		PackageManager pm = getPackageManager();
		int sigHash = 0;
		try {
			PackageInfo pi = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
			sigHash = pi.signatures[0].hashCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sigHash;

	}

	// for receive customer msg from jpush server
	private MessageReceiver mMessageReceiver;
	/**
	 * Public so senders can build an intent with this action and reach the receiver.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.zentalin.android.directbank.MESSAGE_RECEIVED_ACTION";

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver(SplashActivity.this);
		IntentFilter filter = new IntentFilter();
		// Priority 1000 places this receiver early when the broadcast is ordered.
		filter.setPriority(1000);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	/**
	 * Bound to the activity. On the matching action it builds "message : ..." and, only when
	 * InputValidator.isEmpty reports extras as not empty, an "extras : ..." line in a
	 * StringBuilder.
	 */
	public class MessageReceiver extends BroadcastReceiver {
		final SplashActivity activity;

		public MessageReceiver(SplashActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra("message");
				String extras = intent.getStringExtra("extras");
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!InputValidator.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
			}
		}
	}

}
