/*
 * Button action for a dialog shown by BindBankCardTask: it opens HomenewActivity from the task's
 * activity, then calls ActivityCollector.finishAll.
 */
package com.zentalin.android.directbank;

import android.content.Intent;

import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.util.OnDialogActionListener;

class HomeRedirectCallback implements OnDialogActionListener {
    final BindBankCardTask task;

    HomeRedirectCallback(BindBankCardTask task) {
        this.task = task;
    }

    @Override
    public void onAction() {
        // The new screen is started before finishAll runs, so it is already requested when the
        // current activities close.
        task.activity.startActivity(new Intent(task.activity, HomenewActivity.class));
        ActivityCollector.getInstance().finishAll();
    }
}
