/*
 * Submits a withdrawal from the trade money fragment and handles the server's reply. onPreExecute
 * shows a non-cancelable loading dialog held in fragment.loadingDialog. doInBackground reads the
 * card, amount, secured trade password, verification code and credentials from the fragment and
 * sends them by GET. handleWithdrawResult then closes the dialog, re-enables withdrawButton, and
 * either opens SuccessActivity and finishes the host activity or shows the server message in a
 * dialog that resets the code input.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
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

class WithdrawTask extends AsyncTask
{
  final Fragment_trade_money fragment;

  WithdrawTask(Fragment_trade_money fragment)
  {
    this.fragment = fragment;
  }

  protected String requestWithdraw(Integer[] params)
  {
    String url = AppContext.getString(this.fragment.getActivity(), R.string.get_money_action);
    String response = null;
    try {
      Map rsaParams = new HashMap();
      rsaParams.put("cardNo", fragment.selectedCardNo);
      String inputStr = fragment.amountInput.getText().toString();
      // Only the first character is removed, so the yuan sign is expected at the front: "¥100.00"
      // becomes "100.00".
      if (inputStr.contains("¥"))
        inputStr = inputStr.substring(1);
      rsaParams.put("amount", inputStr);
      // The trade password goes through Utils.getSecureInput with fragment.serverRandom, the same
      // value that is also sent as randomNum below.
      rsaParams.put("tradePassword", Utils.getSecureInput(fragment.passwordInput, fragment.serverRandom));
      rsaParams.put("fundNo", AppConfig.merchantCode);
      rsaParams.put("validateCode", fragment.verifyCodeInput.getText());
      rsaParams.put("channelNo", "ANDROID");
      rsaParams.put("tradeKey", "ZXYHBS1000000021");
      // autoRefresh decides whether customerId and the app key come from the app session or from
      // AppConfig.pendingValue and tempText.
      if (AppConfig.autoRefresh) {
        rsaParams.put("customerId", this.fragment.app.getCustomerId());
        rsaParams.put(AppConfig.appKeyValue, this.fragment.app
          .getAppKey());
      }
      else {
        rsaParams.put("customerId", AppConfig.pendingValue);
        rsaParams.put(AppConfig.appKeyValue, AppConfig.tempText);
      }
      rsaParams.put("randomNum", this.fragment.serverRandom);

      response = HttpUtil.httpGet(url, rsaParams, 90000);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return response;
  }

  protected void handleWithdrawResult(String response)
  {
    // The dialog is closed and the button re-enabled before any check, so every outcome, including
    // an empty reply, leaves the form usable again.
    if (this.fragment.loadingDialog != null) {
      this.fragment.loadingDialog.dismiss();
      this.fragment.loadingDialog = null;
    }
    this.fragment.withdrawButton.setEnabled(true);
    if ((response == null) || ("".equals(response.toString().trim()))) {
      Utils.showLoadFailedToast(this.fragment.getActivity());
      return;
    }
    try {
      JSONObject json = new JSONObject(response);
      String errorCode = json.getString("ec");

      // ec "0" means success; the two listed error codes get WithdrawErrorCallback and every other
      // code gets WithdrawConfirmCallback, both showing the server's em text.
      if (errorCode.equals("0")) {
        JSONObject info = json.getJSONObject("cd");
        info.getString("cardNo");
        String amount = info.getString("amount");
        Intent intent = new Intent(this.fragment.getActivity(), SuccessActivity.class);
        // The success message joins a fixed prefix, "and" and the amount, e.g. amount "100.00"
        // gives the prefix followed by "and100.00".
        intent.putExtra("tip_message", "提现成功and" + amount);
        intent.putExtra("from", "Fragment_trade_money");

        this.fragment.startActivity(intent);
        // The host activity is finished after SuccessActivity starts, so Back does not return to
        // the withdrawal form.
        this.fragment.getActivity().finish();
      }
      else if (("ZXYHEC1000000083".equals(errorCode)) || ("ZXYHEC1000000021".equals(errorCode)))
      {
        MessageDialog.show(this.fragment.getActivity(), null, json
          .getString("em"), true, null, null, 
          "知道了", new WithdrawErrorCallback(this));
      }
      else
      {
        MessageDialog.show(this.fragment.getActivity(), null, json
          .getString("em"), true, null, null, 
          "知道了", new WithdrawConfirmCallback(this));
      }
    }
    catch (JSONException e) {
      // Malformed JSON or a missing field ends here with the load-failed toast; the dialog was
      // already closed above.
      e.printStackTrace();
      Utils.showLoadFailedToast(this.fragment.getActivity());
    }
  }

  protected Object doInBackground(Object[] params)
  {
    return requestWithdraw((Integer[])params);
  }

  protected void onPostExecute(Object response)
  {
    handleWithdrawResult((String)response);
  }

  protected void onPreExecute() {
    super.onPreExecute();
    // A dialog still held from an earlier run is reused; it is cleared to null in
    // handleWithdrawResult.
    if (this.fragment.loadingDialog == null) {
      this.fragment.loadingDialog = LoadingDialog.create(this.fragment.getActivity());
      this.fragment.loadingDialog.setMessage("用绳命在努力加载中......");
    }
    this.fragment.loadingDialog.setCancelable(false);
    this.fragment.loadingDialog.show();
  }
}
