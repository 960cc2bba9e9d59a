/*
 * Receives the 0x11 point messages from LineDataThread on the thread whose looper it was created
 * with, and adds each point to the activity's LineView; other message codes add nothing.
 */
package com.zentalin.android.directbank.common;

import android.os.Handler;
import android.os.Message;

class LineUpdateHandler extends Handler{
    final lineActivity activity;
    LineUpdateHandler(lineActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
            case 0x11:
                int xPos = msg.arg1;
                int yPos = msg.arg2;
                activity.lineView.addPoint(xPos,yPos);
                break;
        }
        super.handleMessage(msg);
    }

}
