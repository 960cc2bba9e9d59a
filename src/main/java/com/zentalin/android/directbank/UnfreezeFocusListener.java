package com.zentalin.android.directbank;

import android.view.View;

class UnfreezeFocusListener implements View.OnFocusChangeListener{
final Activity_apply_unfreeze activity;
UnfreezeFocusListener(Activity_apply_unfreeze activity){
        this.activity=activity;
        }

@Override
public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus shows the cursor and calls StartDalreLiaKeyBoard(). Losing focus does
        // nothing.
        if (hasFocus) {
        activity.passwordEdit.setCursorVisible(true);
        activity.passwordEdit.StartDalreLiaKeyBoard();
        }
        }
}
