/*
 * Toggles the address wheel each time focus changes, whether gained or lost, unless
 * isFirstSelection is set. isLoaded records whether wheelContainer is currently shown. Showing the
 * wheel also sets addressEdit's input type to TYPE_NULL.
 */
package com.zentalin.android.directbank;

import android.text.InputType;
import android.view.View;

/**
 * 地址点击显示下拉框
 *
 */
class InfoFocusChangeListener implements View.OnFocusChangeListener {
    final InfoManageActivity activity;

    InfoFocusChangeListener(InfoManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!activity.isFirstSelection) {
            if (activity.isLoaded) {
                activity.isLoaded = false;
                activity.wheelContainer.setVisibility(View.GONE);
            } else {
                activity.wheelContainer.setVisibility(View.VISIBLE);
                activity.addressEdit.setInputType(InputType.TYPE_NULL);

                activity.isLoaded = true;
            }
        }
    }
}
