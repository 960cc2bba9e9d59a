/*
 * Drives the get-code button on the save-money screen from queued messages. what 2 is a successful
 * code request: an empty message starts SmsCountdownRunnable and a non-empty one is shown to the
 * user. what 0 shows the server's error and re-enables the button, 3 shows the seconds left from
 * arg1, and 4 restores the label, clears isLoading and re-enables it.
 */
package com.zentalin.android.directbank;

import android.os.Handler;
import android.os.Message;

import com.zentalin.android.directbank.util.Utils;

class SmsCountdownHandler extends Handler {
    final Fragment_save_money saveMoneyFragment;

    SmsCountdownHandler(Fragment_save_money saveMoneyFragment) {
        this.saveMoneyFragment = saveMoneyFragment;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Disabled first on every message. Only cases 0 and 4 enable it again, so after 2 or 3 it
        // stays disabled until a later 4 or 0 arrives.
        saveMoneyFragment.getPhoneCodeButton.setEnabled(false);
        switch (msg.what) {
            case 2:
                String message2 = (String) msg.obj;
                if (message2 == null || "".equals(message2)) {
                    // The countdown sleeps between ticks, so it runs on its own thread and posts 3
                    // and 4 back through saveMoneyFragment.handler.
                    new Thread(new SmsCountdownRunnable(SmsCountdownHandler.this)).start();
                } else {
                    Utils.showMessage(saveMoneyFragment.getActivity(), message2);
                }
                break;
            case 0:
                saveMoneyFragment.getPhoneCodeButton.setEnabled(true);
                String message1 = (String) msg.obj;
                Utils.showMessage(saveMoneyFragment.getActivity(), message1);
                break;
            case 3:
                int arg1 = msg.arg1;
                // Example: arg1 45 shows "45秒".
                saveMoneyFragment.getPhoneCodeButton.setText(arg1 + "秒");
                break;

            case 4:
                saveMoneyFragment.getPhoneCodeButton.setText("获取");
                saveMoneyFragment.isLoading = false;
                saveMoneyFragment.getPhoneCodeButton.setEnabled(true);
                break;
            default:
                break;
        }
    }
}
