/*
 * Asks the server for the newest Android version while a rotating animation runs, then compares it
 * with the installed version and picks a dialog. onPreExecute starts activity.rotateAnimator, and
 * handleVersionResponse cancels it before anything else, so the animation stops whatever the
 * response. Each dialog callback holds this task to reach the activity.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.util.MessageDialog;
import com.zentalin.android.directbank.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本检查异步任务
 */
class VersionCheckTask extends AsyncTask<Integer, Void, String> {
	final Activity_check_version activity;

	VersionCheckTask(Activity_check_version activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Integer... params) {
		return requestVersionInfo(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleVersionResponse(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.rotateAnimator.start();
	}

	protected String requestVersionInfo(Integer... params) {
		try {
			// 1.设置要访问的地址
			String path = activity.checkVersionUrl;
			// 2.准备要发送的参数
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("version", "ANDROID");

			String str = HttpUtil.httpGet(path, map, 90000);

			return str;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void handleVersionResponse(String result) {
		// 取消动画
		activity.rotateAnimator.cancel();
		try {
			// A null response, as returned when the request fails, only stops the animation and
			// shows nothing.
			if (result != null) {
				JSONObject json = new JSONObject(result);
				String ec = json.getString("ec");
				if ("0".equals(ec)) {
					JSONObject cd = json.getJSONObject("cd");
					final String versionNum = cd.getString("versionNum");
					String flag = cd.getString("flag");
					String currentVersion = Activity_check_version.getAppVersionName(activity.getApplicationContext());
					boolean isNewer = activity.isNewerVersion(currentVersion, versionNum);
					// If the server version is not newer, the latest-version notice is shown. If
					// it is newer with flag 0, the upgrade is optional. If it is newer with any
					// other flag, the only choices are upgrade or exit.
					if (!isNewer) {
						MessageDialog.show(activity, null, "当前已是最新版本",
								true, null, null, "知道了", new LatestVersionCallback(this));
					} else if (isNewer && "0".equals(flag)) {
						MessageDialog.show(activity, null, "有版本更新哦",
								true, "立即升级", new UpgradeNowCallback(this),
								"暂不升级", null);
					} else {
						MessageDialog.show(activity, null, "有版本更新哦",
								true, "立即升级", new ForcedUpgradeCallback(this),
								"退出", new ExitAppCallback(this));
					}
				} else if (!"ZXYHEC1000000036".equals(ec)) {
					String em = json.getString("em");
					MessageDialog.show(activity, null, em,
							true, null, null, "知道了", new ErrorDismissCallback(this));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
