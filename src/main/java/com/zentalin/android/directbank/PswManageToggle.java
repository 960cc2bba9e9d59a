/*
 * Shows or hides the password management section my_psw_manage_ on MyAccountActivity, flipping
 * activity.frozen so each call reverses the last. frozen true means the section is currently
 * hidden.
 */
package com.zentalin.android.directbank;

import android.view.View;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class PswManageToggle implements OnDialogActionListener {
    final MyAccountActivity activity;

    PswManageToggle(MyAccountActivity activity) {
        this.activity =
            activity;
    }

    @Override
    public void onAction() {
        if (activity.frozen) {
            activity.findViewById(R.id.my_psw_manage_).setVisibility(View.VISIBLE);
            activity.frozen = false;
        } else {
            activity.findViewById(R.id.my_psw_manage_).setVisibility(View.GONE);
            activity.frozen = true;
        }
    }
}
