/*
 * Shows a non-cancelable alert that points the user to the crash log and ends the process when its
 * button is pressed; Looper.prepare and Looper.loop give this thread the message loop the dialog
 * needs.
 */
package com.zentalin.android.directbank;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Looper;

class CrashDialogThread extends Thread{
final CrashHandler owner;
CrashDialogThread(CrashHandler owner){
        this.owner=owner;
        }

@Override
public void run() {
        Looper.prepare();
        // 提示用户查看错误日志
        new AlertDialog.Builder(owner.context).setTitle("泪奔提示").setCancelable(false)
        .setMessage("软件被你折磨崩溃了，抓紧时间到/sdcard/crash/下看错误日志...")
        .setNeutralButton("我知道了", new OnClickListener() {
@Override
public void onClick(DialogInterface dialog, int which) {
        // With setCancelable(false), this button is the way out of the dialog.
        System.exit(0);
        }
        }).create().show();
        Looper.loop();
        }
        }
