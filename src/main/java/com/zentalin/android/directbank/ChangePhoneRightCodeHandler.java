/*
 * Keeps the right fragment's codeButton in step with the verification-code request. Code 2 starts
 * a ChangePhoneRightCountdownRunnable thread only when obj is empty, and that thread posts its
 * ticks and finish to fragment.handler. The runnable reads fragment.stopCountdown, and code 4 here
 * clears it.
 */
package com.zentalin.android.directbank;

import android.os.Handler;
import android.os.Message;

import com.zentalin.android.directbank.util.Utils;

/**
 * Drives the right fragment's code button from messages: 0 is an error text, 2 means the code was
 * sent, 3 carries seconds left in arg1, and 4 ends the countdown.
 */
class ChangePhoneRightCodeHandler extends Handler {
    /**
     * Supplies codeButton, stopCountdown and the handler that the countdown posts to.
     */
    final Fragment_changephone_right fragment;

    ChangePhoneRightCodeHandler(Fragment_changephone_right fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // The button comes back on after an error so a new code can be requested.
                fragment.codeButton.setEnabled(true);
                String body = (String) msg.obj;
                Utils.showMessage(fragment.getActivity(), body);
                break;
            case 3:
                int s = msg.arg1;
                fragment.codeButton.setText(s + "秒");
                break;
            case 4:
                fragment.codeButton.setText("获取");
                fragment.codeButton.setEnabled(true);
                // Clearing stopCountdown lets the next countdown run its full length.
                fragment.stopCountdown = false;
                break;
            // This is the last case, so no break is needed. The countdown starts only when msg.obj
            // is null or empty.
            case 2:
                // Disabled before the check. The failure branch turns it back on, while a started
                // countdown keeps it off until code 4.
                fragment.codeButton.setEnabled(false);
                String hint = (String) msg.obj;
                if (hint != null && !"".equals(hint)) {
                    fragment.codeButton.setEnabled(true);
                    Utils.showLoadFailedToast(fragment.getActivity());
                } else {
                    // start the countdown on the button
                    new Thread(new ChangePhoneRightCountdownRunnable(this)).start();
                }
        }
    }
}
