/*
 * Version-check screen that starts VersionCheckTask as soon as it opens and again whenever the
 * version image is tapped. isNewerVersion compares two dotted version strings part by part.
 * showDownloadDialog shows a progress dialog that cannot be dismissed and starts the download
 * thread. installApk hands the downloaded file to the system package installer unless
 * isDownloadCancelled has been set in the meantime. The static updateHandler is replaced with a
 * new UpdateMessageHandler on every onCreate.
 */
package com.zentalin.android.directbank;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.AppContext;

import java.io.File;

public class Activity_check_version extends BaseActivity {

    private TextView titleText, quitText;
    private ImageView versionImage;
    ObjectAnimator rotateAnimator;
    String checkVersionUrl;
    Dialog progressDialog;
    private View dialogView;
    private VersionCheckTask checkTask;
    int progressValue;
    ProgressBar progressBar;
    TextView progressText;
    /**
     * Volatile so that a write from another thread is seen by installApk without extra locking.
     */
    volatile boolean isDownloadCancelled;
    /**
     * Static, so every instance shares one handler; the most recent onCreate decides which
     * activity it is bound to.
     */
    static Handler updateHandler;
    private Thread downloadThread;

    /** 获取版本名称 */
    public static String getAppVersionName(Context context) {
      // Starts empty, so a lookup that throws returns "" instead of null.
      String versionName = "";
      try {
        String pkName = context.getPackageName();
        versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
        if (versionName == null || versionName.length() <= 0) {
            return "";
        }
      } catch (Exception e) {
      }
      return versionName;
    }

    void installApk(File file) {
      // Once the download is flagged as cancelled, a download that finishes later does not open
      // the installer.
      if (!isDownloadCancelled) {
          Intent intent = new Intent();
          intent.setAction(Intent.ACTION_VIEW);
          intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
          startActivity(intent);
      }
    }
    /**
     * Compares the first three dot-separated parts as integers, major first, then minor, then
     * patch. Example: "1.2.9" against "1.2.10" gives equal major and minor, then 9 < 10, so the
     * result is true; a plain string compare would rank them the other way. Equal versions give
     * false. Fewer than three parts throw ArrayIndexOutOfBoundsException, a non-numeric part
     * throws NumberFormatException, and parts after the third are ignored.
     */
    final boolean isNewerVersion(String currVersion, String newVersion){
      String[] curr = currVersion.split("\\.");
      String[] latest = newVersion.split("\\.");
      int currMajor = Integer.parseInt(curr[0]);
      int currMinor = Integer.parseInt(curr[1]);
      int currPatch = Integer.parseInt(curr[2]);
      int latestMajor = Integer.parseInt(latest[0]);
      int latestMinor = Integer.parseInt(latest[1]);
      int latestPatch = Integer.parseInt(latest[2]);
      boolean isNewer;
      if (currMajor != latestMajor) {
        isNewer = currMajor < latestMajor;
      } else if (currMinor != latestMinor) {
        isNewer = currMinor < latestMinor;
      } else {
        isNewer = currPatch < latestPatch;
      }
      return isNewer;
    }

    final void showDownloadDialog() {//显示下载进度的对话框
        dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_layout, null);
        progressBar = (ProgressBar) dialogView.findViewById(R.id.progressBar4);
        progressText = (TextView) dialogView.findViewById(R.id.text);
        // setCancelable(false) stops back presses and outside taps from closing the dialog.
        // progressBar and progressText are assigned before the download thread starts.
        progressDialog = new Dialog(this, R.style.dialog);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(dialogView);
        progressDialog.show();

        downloadThread = new CheckVersionApkDownloadThread(this);
        downloadThread.start();
    }

    final void exitApp() {
      // Ends this activity, then kills the app's own process, so no other activity of the app
      // stays running.
      finish();
      android.os.Process.killProcess(android.os.Process.myPid());
      System.exit(0);
    }

    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.image_version:
            checkTask = new VersionCheckTask(this);
            checkTask.execute(0);
            break;
        case R.id.top_bar_back_button:
            // checkTask is always set by onCreate, so cancel here cannot hit null. Passing true
            // interrupts the task if it is still running.
            checkTask.cancel(true);
            finish();
            break;
        default:
            break;
      }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ActivityCollector.getInstance().addActivity(this);
      AppContext.init(this);
      setContentView(R.layout.activity_check_version);
      checkVersionUrl = AppContext.getString(this, R.string.check_bank_version);
      versionImage = (ImageView) findViewById(R.id.image_version);
      titleText = (TextView) findViewById(R.id.top_bar_center_text);
      quitText = (TextView) findViewById(R.id.top_bar_quit);
      titleText.setText("版本检测");
      quitText.setVisibility(View.GONE);
      // Turns from -1 to -360 degrees in one second per turn; with 5 repeats that makes six turns,
      // about six seconds. The animation is only configured here, not started.
      rotateAnimator = ObjectAnimator
              .ofFloat(versionImage, "rotation", -1f, -360f);
      rotateAnimator.setDuration(1000);
      rotateAnimator.setRepeatCount(5);
      rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
      updateHandler = new UpdateMessageHandler(this);
      checkTask = new VersionCheckTask(this);
      checkTask.execute(0);
    }

    @Override
    protected void onPause() {
      super.onPause();
    }
}
