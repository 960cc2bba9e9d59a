/*
 * Calls service.isProcessInForeground about once a second with no end condition. The loop stops
 * only after the sleep or that call throws, and it prints the exception first.
 */
package com.zentalin.android.directbank;

/**
 * 状态轮询线程
 */
class StatusPollThread extends Thread {

    private final AppStatusService service;

    StatusPollThread(AppStatusService service) {
        this.service = service;
    }

    @Override
    public void run() {
        while (true) {
            try {
                Thread.sleep(1000);
                service.isProcessInForeground();
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }
}
