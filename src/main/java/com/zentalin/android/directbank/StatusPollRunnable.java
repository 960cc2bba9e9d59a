/*
 * Posts an empty message to service.handler about once a second while the static
 * AppConfig.showBalance is true. The flag is checked before each one-second sleep.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.common.AppConfig;

/**
 * 状态轮询 Runnable
 */
class StatusPollRunnable implements Runnable {

    private final AppStatusService service;

    StatusPollRunnable(AppStatusService service) {
        this.service = service;
    }

    @Override
    public void run() {
        while (AppConfig.showBalance) {
            try {
                Thread.sleep(1000);
                service.handler.sendEmptyMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
