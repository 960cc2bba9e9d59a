/*
 * Downloads the app's APK into the activity's external files directory on a background thread,
 * reporting through the static Activity_check_version.updateHandler. After each chunk, progress is
 * written to activity.progressValue and message 3 is sent. Message 5 carries the finished File,
 * and message 2 reports any exception. The loop checks activity.isDownloadCancelled before each
 * read, so setting it stops the copy early.
 */
package com.zentalin.android.directbank;

import android.os.Environment;
import android.os.Message;

import com.zentalin.android.directbank.common.AppContext;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * APK 下载线程
 */
class CheckVersionApkDownloadThread extends Thread {
	final Activity_check_version activity;

	CheckVersionApkDownloadThread(Activity_check_version activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// 判断SD卡是否存在，并且是否具有读写权限
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				URL url = new URL(AppContext.getString(activity, R.string.downlaod_apk));
				// 创建连接
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5 * 1000);
				conn.connect();
				InputStream is = conn.getInputStream();
				File file = new File(activity.getExternalFilesDir(null), "直销银行.apk");
				FileOutputStream fos = new FileOutputStream(file);
				BufferedInputStream bis = new BufferedInputStream(is);
				byte[] buffer = new byte[1024];
				int len;
				int total = 0;
				while (!activity.isDownloadCancelled) {
					len = bis.read(buffer);
					if (len == -1) {
						break;
					}
					fos.write(buffer, 0, len);
					total += len;
					// 获取当前下载量
					activity.progressValue = (int) (((float) total / conn.getContentLength()) * 100);
					Activity_check_version.updateHandler.sendEmptyMessage(3);
				}
				fos.close();
				bis.close();
				is.close();
				Message msg = Activity_check_version.updateHandler.obtainMessage(5);
				msg.obj = file;
				Activity_check_version.updateHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			Thread.currentThread().interrupt();
			Message msg = new Message();
			msg.what = 2;
			Activity_check_version.updateHandler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
