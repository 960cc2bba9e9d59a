/*
 * Applies results to Activity_reset_deal_password on the handler's thread. It covers errors,
 * prefilled customer info, the result of sending the SMS code, and countdown updates to
 * getCodeButton. Case 2 starts ResetDealPwdCountdownRunnable, and cases 3 and 4 set the button's
 * seconds label and then restore it.
 */
package com.zentalin.android.directbank;

import android.os.Handler;
import android.os.Message;

import com.zentalin.android.directbank.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class ResetDealPwdHandler extends Handler {
    final Activity_reset_deal_password activity;

    ResetDealPwdHandler(Activity_reset_deal_password activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Giving the button back lets the user ask for a code again after an error.
                activity.getCodeButton.setEnabled(true);
                String error = (String) msg.obj;
                Utils.showMessage(activity, error);
                break;
            case 1:
                JSONObject info = (JSONObject) msg.obj;
                try {
                    // A literal "null" string marks a missing name. The field is then left empty
                    // and is not disabled here, so the user can type a name, while a real name is
                    // shown and locked.
                    if (info.getString("name").equals("null")) {
                        activity.nameEdit.setText("");
                    } else {
                        activity.nameEdit.setText(info.getString("name"));
                        activity.nameEdit.setEnabled(false);
                    }

                    // Same rule for the ID, read under the key spelled "indentityCard". In the
                    // "null" case idCardNumber is not set here.
                    if (info.getString("indentityCard").equals("null")) {
                        activity.idEdit.setText("");
                    } else {
                        // The raw value is kept in idCardNumber, while idEdit shows only the masked
                        // form.
                        activity.idCardNumber = info.getString("indentityCard");
                        activity.idEdit.setText(Utils.maskBankCard(info.getString("indentityCard")));
                        activity.idEdit.setEnabled(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                activity.getCodeButton.setEnabled(false);
                String message = (String) msg.obj;
                // Empty text means the code was sent, which starts the 90 s countdown; any other
                // text is shown instead and the button is given back.
                if (message != null && !"".equals(message)) {
                    activity.getCodeButton.setEnabled(true);
                    Utils.showMessage(activity, message);
                } else {
                    new Thread(new ResetDealPwdCountdownRunnable(this)).start();
                }
                break;
            case 3:
                int seconds = msg.arg1;
                // arg1 is the remaining seconds, so 90 shows "90秒".
                activity.getCodeButton.setText(seconds + "秒");
                break;
            case 4:
                activity.getCodeButton.setText("获取");
                activity.getCodeButton.setEnabled(true);
                // stopCountdown is cleared here so it does not carry over to the next countdown
                // that case 2 starts.
                activity.stopCountdown = false;
                break;
        }
    }
}
