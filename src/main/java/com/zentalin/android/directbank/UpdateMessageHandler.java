/*
 * Turns messages from the update download into UI changes on the handler's thread. what 1 and 2
 * show failure toasts, 3 copies activity.progressValue into the progress bar and the percent
 * label, and 5 installs the File in msg.obj and then dismisses the progress dialog.
 */
package com.zentalin.android.directbank;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

/**
 * 更新消息处理Handler
 */
class UpdateMessageHandler extends Handler {

	final Activity_check_version activity;

	UpdateMessageHandler(Activity_check_version activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			Toast.makeText(activity, "获取服务器更新信息失败", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(activity, "下载新版本失败", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			// 正在下载界面
			activity.progressBar.setProgress(activity.progressValue); // 设置进度
			activity.progressText.setText(activity.progressValue + "%");
			break;
		// For what 5, msg.obj must hold a File, or the cast throws ClassCastException.
		case 5:
			// 下载完成后安装
			activity.installApk((File) msg.obj);
			activity.progressDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
