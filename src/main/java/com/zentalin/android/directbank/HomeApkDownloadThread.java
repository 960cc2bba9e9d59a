/*
 * Background thread that downloads the APK into the app's external files directory and reports
 * through the static HomenewActivity.updateHandler. It sends what 3 after each chunk, with the
 * percentage in activity.downloadProgress, what 5 with the File once the loop ends, and what 2 on
 * any exception. Between reads it polls activity.downloadCancelled.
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

class HomeApkDownloadThread extends Thread
{
  final HomenewActivity activity;

  HomeApkDownloadThread(HomenewActivity activity)
  {
    this.activity = activity;
  }

  public void run() {
    try {
      int downLoadFileSize = 0;
      // When external storage is not mounted, nothing is downloaded and no message is sent.
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        String str = AppContext.getString(this.activity, R.string.downlaod_apk);
        URL url = new URL(str);

        HttpURLConnection conn = (HttpURLConnection)url
          .openConnection();
        conn.setConnectTimeout(5000);
        conn.connect();
        InputStream is = conn.getInputStream();
        File file = new File(this.activity.getExternalFilesDir(null), "直销银行.apk");
        FileOutputStream fos = new FileOutputStream(file);

        BufferedInputStream bis = new BufferedInputStream(is);
        byte[] buffer = new byte[1024];

        // A cancel breaks out between reads, and what 5 is still sent, carrying the partial file.
        while (!this.activity.downloadCancelled) {
          int len = bis.read(buffer);
          if (len == -1) {
            break;
          }
          fos.write(buffer, 0, len);
          downLoadFileSize += len;
          // A percentage of getContentLength: 512000 of 1024000 bytes gives 50. An unknown length
          // of -1 makes the value negative.
          this.activity.downloadProgress = ((int)((float)downLoadFileSize / conn
            .getContentLength() * 100.0F));
          HomenewActivity.updateHandler.sendEmptyMessage(3);
        }
        fos.close();
        bis.close();
        is.close();
        Message message = HomenewActivity.updateHandler.obtainMessage(5);
        message.obj = file;
        HomenewActivity.updateHandler.sendMessage(message);
      }
    } catch (Exception e) {
      // Sets this thread's interrupt flag before what 2 is posted.
      Thread.currentThread().interrupt();
      Message message = new Message();
      message.what = 2;
      HomenewActivity.updateHandler.sendMessage(message);

      e.printStackTrace();
    }
  }
}
