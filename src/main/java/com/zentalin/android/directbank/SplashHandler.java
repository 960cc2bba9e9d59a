/*
 * Forwards messages whose what is 1000 to the activity's routeToNextScreen; other values are
 * ignored.
 */
package com.zentalin.android.directbank;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler{
final SplashActivity activity;
SplashHandler(SplashActivity activityParam){
        activity=activityParam;
}
@Override
public void handleMessage(Message msg) {
        switch (msg.what){
        case 1000:
        activity.routeToNextScreen();
        break;
        }
        super.handleMessage(msg);
        }
}
