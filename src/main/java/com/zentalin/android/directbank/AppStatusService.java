/*
 * Runs a background service that, once created, starts a thread running a StatusPollRunnable and,
 * on every start command, caches the ActivityManager and package name and then starts a
 * StatusPollThread. The service lets other code check whether the app's process is in the
 * foreground. It can also post or cancel one status notification. The static instance field is set
 * when the service is created. isProcessInForeground reads the cached fields, so it only works
 * after onStartCommand has run at least once. The notification methods share notification id 1 and
 * the notificationManager field.
 */
package com.zentalin.android.directbank;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.List;

public class AppStatusService extends Service {

	Thread monitorThread;
	int count = 0;
	/**
	 * Created during field initialization and given this service, so it exists before onCreate
	 * runs.
	 */
	Handler handler = new AppStatusHandler(this);
	/**
	 * Points at the most recently created service; onDestroy does not reset it.
	 */
	public static AppStatusService instance;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		monitorThread = new Thread(new StatusPollRunnable(
				this));
		monitorThread.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	private ActivityManager activityManager;
	private String packageName;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// isProcessInForeground reads these two fields, so they must be set before any poll thread
		// calls it.
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		packageName = this.getPackageName();

        // Each start command launches a new thread, so calling startService three times gives
        // three concurrent StatusPollThread instances.
        new StatusPollThread(this).start();

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 判断当前应用程序处于前台还是后台
	 */
	public static boolean isAppInBackground(Context context) {
		// 获取Activity的管理对象
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// 获取正在运行的进程集合
		List<RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
		// Returns on the first process named after the package: true for any importance other than
		// IMPORTANCE_FOREGROUND (for example IMPORTANCE_BACKGROUND), false for foreground.
		for (RunningAppProcessInfo info : tasks) {
			if (info.processName.equals(context.getPackageName())) {
				if (info.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				} else {
					return false;
				}
			}
		}
		// When no process matches the package, the app is reported as not in the background.
		return false;
	}
	
	final boolean isProcessInForeground() {
		List<RunningAppProcessInfo> list = activityManager
				.getRunningAppProcesses();

		// A null or empty process list, or no matching foreground process, gives false.
		if (list != null) {
			for (RunningAppProcessInfo process : list) {
				if (process.processName.equals(packageName)
						&& process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}

		}
		return false;
	}

	NotificationManager notificationManager;

	final void showNotification() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		long when = System.currentTimeMillis();
		Notification notification = new Notification(R.drawable.qdicon,
				"直销银行进入后台", when);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(), 0);
		notification
				.setLatestEventInfo(getApplicationContext(), "直销银行", "程序进入后台",
						contentIntent);
		// Id 1 is the same id cancelNotification removes, and posting again replaces the earlier
		// notification instead of adding a second one.
		notificationManager.notify(1, notification);
	}

	final void cancelNotification() {
		// notificationManager is assigned only in showNotification, so this does nothing if no
		// notification was ever shown.
		if (notificationManager != null) {
			notificationManager.cancel(1);
		}
	}

}
