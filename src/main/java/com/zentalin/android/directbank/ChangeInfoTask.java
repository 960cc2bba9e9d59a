/*
 * Submits the edited profile from InfoManageActivity. onPreExecute shows a non-cancelable loading
 * dialog. The background step reads name, email, profession, workplace, postcode and address from
 * the activity's fields. It resolves the three region names to ids with findCityId and sends them
 * by GET together with the session credentials. The UI step re-enables the submit button and
 * closes the dialog. On ec "0" it shows a success dialog whose button finishes the activity. Any
 * other ec shows the server message, except "ENLN9003", which shows nothing.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.MessageDialog;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ChangeInfoTask extends AsyncTask<Integer, Integer, String> {

	final InfoManageActivity activity;

	ChangeInfoTask(InfoManageActivity activity) {
		this.activity = activity;
	}

	protected String doInBackground(Integer... params) {
		return submitChangeRequest(params);
	}

	protected void onPostExecute(String result) {
		handleChangeResponse(result);
	}
	
	protected void onPreExecute()
    {
        super.onPreExecute();
        // An existing dialog is reused. It is made non-cancelable on every run so it cannot be
        // dismissed while the request is in flight.
        if (activity.loadingDialog == null)
        {
            activity.loadingDialog = LoadingDialog.create(activity);
            activity.loadingDialog.setMessage("\u7528\u7ef3\u547d\u5728\u52a0\u8f7d\u4e2d......");
        }
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.show();
    }

	/**
	 * Returns the response body, or null if anything inside the try throws, including a failed
	 * findCityId lookup or a failed request.
	 */
	protected String submitChangeRequest(Integer[] params) {
		String actionUrl = AppContext.getString(activity,
				R.string.change_my_info);
		String result = null;
		try {
			// For source "3" the selected region fields are reassigned from the loaded ones before
			// lookup. A null changeSource throws inside the try, so no request is sent and the
			// result stays null.
			if (activity.changeSource.equals("3")) {
				activity.selectedProvince = activity.loadedProvince;
				activity.selectedCity = activity.loadedCity;
				activity.selectedDistrict = activity.loadedDistrict;
			}

			Map<String, Object> requestParams = new HashMap();

			// Same credential choice as BankcardQueryTask: the application object when autoRefresh
			// is set, otherwise AppConfig.pendingValue and tempText.
			if (AppConfig.autoRefresh) {
				requestParams.put(
						"customerId",
						activity.app.getCustomerId());
				requestParams.put(
						AppConfig.appKeyValue,
						activity.app.getAppKey());
			} else {
				requestParams
						.put("customerId",
								AppConfig.pendingValue);
				requestParams
						.put(AppConfig.appKeyValue,
								AppConfig.tempText);
			}
			requestParams.put("name", activity.nameView.getText().toString());
			requestParams.put("email", activity.emailEdit
					.getText().toString());
			// Concatenating with "" sends professionValue as a string. For example, 3 is sent as
			// "3".
			requestParams.put("profession", "" + activity.professionValue);
			requestParams.put("worksplace", activity.workPlaceEdit
					.getText().toString());
			requestParams.put("postCode", activity.postNumEdit
					.getText().toString());
			// Each region name is passed to findCityId with its own level string: "1" for the
			// province, "2" for the city and "3" for the district.
			requestParams.put("SelectProvince",
					activity.findCityId(activity.selectedProvince, "1"));
			requestParams.put("SelectCity",
					activity.findCityId(activity.selectedCity, "2"));
			requestParams
					.put("SelectDistrict",
							activity.findCityId(activity.selectedDistrict,
									"3"));
			requestParams.put("address", activity.detailAddEdit
					.getText().toString());

			result = HttpUtil.httpGet(actionUrl, requestParams, 90000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void handleChangeResponse(String result) {
		// The button is re-enabled before anything else, so the user can submit again after
		// success, failure or an empty reply.
		activity.submitButton.setEnabled(true);

		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}

		// A null or blank response closes the dialog and shows the load-failed toast.
		if (result == null || "".equals(result.trim())) {
			Utils.showLoadFailedToast(activity);
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String ec = jsonObject.getString("ec");
				if ("0".equals(ec)) {
					MessageDialog.show(activity, null, "\u4fee\u6539\u6210\u529f", true,
							null, null, "\u77e5\u9053\u4e86", new ChangeInfoFinishCallback(this));
				} else if (!"ENLN9003".equals(ec)) {
					Utils.showServerMessage(activity, ec, jsonObject.getString("em"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
