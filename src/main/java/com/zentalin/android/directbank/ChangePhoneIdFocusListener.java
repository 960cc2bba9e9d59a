/*
 * Moves the ID number field between the system keyboard and the app's KeyboardHelper keyboard as
 * focus changes. Gaining focus suppresses system input and shows the helper; losing focus hides
 * it.
 */
package com.zentalin.android.directbank;

import android.view.View;

import com.zentalin.android.directbank.util.KeyboardHelper;
import com.zentalin.android.directbank.util.Utils;

/**
 * 身份证号输入框焦点监听 - 显示/隐藏自定义键盘
 */
class ChangePhoneIdFocusListener implements View.OnFocusChangeListener {

    /**
     * Supplies idInput, and is passed twice to each KeyboardHelper along with that field.
     */
    private final ChangePhoneActivity activity;

    ChangePhoneIdFocusListener(ChangePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Acts on idInput: the system keyboard is disabled and hidden before the
        // KeyboardHelper keyboard shows. Each focus change builds a new KeyboardHelper.
        if (hasFocus) {
            Utils.disableSoftKeyboard(activity.idInput, activity);
            Utils.hideSoftInput(activity);
            new KeyboardHelper(activity, activity, activity.idInput).show();
        } else {
            new KeyboardHelper(activity, activity, activity.idInput).hide();
        }
    }
}
