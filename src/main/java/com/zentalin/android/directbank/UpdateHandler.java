/*
 * Turns update-related messages into UI feedback on the thread whose Looper the handler was built
 * on. what 1 and 2 show failure toasts. what 3 refreshes the progress bar and percent text, and
 * what 5 installs the File in msg.obj and closes the loading dialog; any other code, including 4,
 * is ignored.
 */
package com.zentalin.android.directbank;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

class UpdateHandler extends Handler
{
  final HomenewActivity activity;

  UpdateHandler(HomenewActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what)
    {
    case 1:
      Toast.makeText(this.activity, "获取服务器更新信息失败", Toast.LENGTH_SHORT)
        .show();
      break;
    case 2:
      Toast.makeText(this.activity, "下载新版本失败", Toast.LENGTH_SHORT)
        .show();
      break;
    case 3:
      // Progress is read from activity.downloadProgress when the message is handled, not carried
      // in the message, so the latest value written is what is shown.
      this.activity.loadingProgressBar.setProgress(this.activity.downloadProgress);
      this.activity.loadingText.setText(this.activity.downloadProgress + "%");
      break;
    case 5:
      this.activity.installApk((File)msg.obj);

      this.activity.loadingDialog.dismiss();
      break;
    }
  }
}
