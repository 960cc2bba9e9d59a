/*
 * Second step of a withdrawal. After WithdrawSubmitClickListener disables withdrawButton, it
 * fetches a server random, stores it in fragment.serverRandom, then starts WithdrawTask. Every
 * failure path enables withdrawButton again so the user can retry. On success the button stays
 * disabled while WithdrawTask runs.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.util.HttpUtil;
import com.zentalin.android.directbank.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class WithdrawRandomTask extends AsyncTask
{
  final Fragment_trade_money fragment;

  WithdrawRandomTask(Fragment_trade_money fragment)
  {
    this.fragment = fragment;
  }

  protected String requestRandomNumber(Integer[] params) {
    String url = AppContext.getString(this.fragment.getActivity(), R.string.random_sj);
    String response = null;
    try {
      Map rsaParams = new HashMap();
      // The request carries an empty parameter map. If the GET throws, null is returned.
      response = HttpUtil.httpGet(url, rsaParams, 90000);
    }
    catch (Exception e) {
      e.printStackTrace();
    }return response;
  }

  protected void handleRandomNumber(String response)
  {
    // A null or blank body means the request failed.
    if ((response == null) || ("".equals(response.trim()))) {
      this.fragment.withdrawButton.setEnabled(true);
      Utils.showLoadFailedToast(this.fragment.getActivity());
      return;
    }
    try {
      JSONObject json = new JSONObject(response);
      String errorCode = json.getString("ec");
      if (errorCode.equals("0")) {
        JSONObject object = json.getJSONObject("cd");
        // serverRandom is set before WithdrawTask starts, so that task can read it.
        this.fragment.serverRandom = object.getString("random");

        new WithdrawTask(this.fragment).execute(new Integer[] { Integer.valueOf(0) });
      } else {
        this.fragment.withdrawButton.setEnabled(true);
        Utils.showMessage(this.fragment.getActivity(), json.getString("em"));
      }
    } catch (JSONException e) {
      e.printStackTrace();
      this.fragment.withdrawButton.setEnabled(true);
      Utils.showLoadFailedToast(this.fragment.getActivity());
    }
  }

  protected Object doInBackground(Object[] params)
  {
    // params is the empty Integer[] that WithdrawSubmitClickListener passes to execute.
    return requestRandomNumber((Integer[])params);
  }

  protected void onPostExecute(Object response) {
    handleRandomNumber((String)response);
  }

  protected void onPreExecute() {
    super.onPreExecute();
  }
}
