package com.zentalin.android.directbank;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 应用状态处理 Handler
 */
class AppStatusHandler extends Handler {

    private final AppStatusService service;

    AppStatusHandler(AppStatusService service) {
        this.service = service;
    }

    /**
     * Called once per poll tick. When isAppInBackground returns true, the count rises each tick. A
     * false result resets the count to zero and cancels the notification.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (AppStatusService.isAppInBackground(service.getApplication())) {
            // 仅在首次检测到时提示
            if (service.count == 0) {
                Toast.makeText(service.getApplication(), "友情提示：直销银行进入后台，请注意安全", Toast.LENGTH_SHORT).show();
                service.showNotification();
            }
            service.count++;
        } else {
            service.count = 0;
            service.cancelNotification();
        }
    }
}
