/*
 * Feeds twenty demo points to lineActivity about one second apart. Each message carries the
 * current xPos and a random height from 0 to 199, and xPos then grows by 30, so the points land at
 * x = 0, 30, and so on up to 570.
 */
package com.zentalin.android.directbank.common;

import android.os.Message;

class LineDataThread extends Thread{
    final lineActivity activity;
    LineDataThread(lineActivity activity){
        this.activity = activity;
    }


    @Override
    public void run() {
        for(int i=0;i<20;i++){
            Message msg = new Message();
            msg.what = 0x11;
            msg.arg1 = activity.xPos;
            msg.arg2= (int)(Math.random()*200);
            activity.handler.sendMessage(msg);
            try{
                sleep(1000);
            }catch(InterruptedException e){
                e.printStackTrace();
            }
            activity.xPos += 30;
        }
    }
}
