package com.zentalin.android.directbank;

import android.os.Handler;
import android.os.Message;

import com.zentalin.android.directbank.util.Utils;

class UnfreezeHandler  extends Handler {
    final Activity_apply_unfreeze activity;
    UnfreezeHandler(Activity_apply_unfreeze activity){
        this.activity=activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // what 0 re-enables the button and shows the text carried in msg.obj.
            case 0:
                activity.getCodeButton.setEnabled(true);
                Utils.showMessage(activity, (String) msg.obj);
                break;

            case 2:      //发送消息成功后
                activity.getCodeButton.setEnabled(false);
                String res = (String) msg.obj;
                // Non-empty text means the send failed, and the button is enabled again for
                // another try. Null or empty text starts the countdown while the button stays
                // disabled.
                if (res != null && !"".equals(res)) {
                    activity.getCodeButton.setEnabled(true);
                    Utils.showLoadFailedToast(activity);
                } else {
                    new Thread(new UnfreezeCountdownRunnable(this)).start();
                }
                break;

            case 3:
                // arg1 carries the seconds left, as sent by UnfreezeCountdownRunnable.
                int counter = msg.arg1;
                activity.getCodeButton.setText(counter + "秒");
                break;

            case 4:
                // When the countdown ends, this restores the label and the button, clears
                // stopCountdown, and focuses an empty code field.
                activity.getCodeButton.setText("获取");
                activity.getCodeButton.setEnabled(true);
                activity.stopCountdown = false;
                activity.codeEdit.setText("");
                activity.codeEdit.requestFocus();
                break;
            default:
                break;
        }

    }
}
