/*
 * Catches uncaught exceptions process-wide, appends a timestamped report to
 * /sdcard/crash/exception.txt, then shows the crash dialog. init must run first: it sets the
 * context, the extraInfo map and the date format that the other methods read, and registers this
 * object as the default handler. On a crash, saveCrashLog writes the report and showCrashDialog
 * starts a CrashDialogThread, which builds its dialog from context.
 */
package com.zentalin.android.directbank;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 软件异常后,奔溃捕获
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler{
// 写入日志的附加键值信息
private Map<String, String> extraInfo;
// 用于格式化日志中的日期
private DateFormat dateFormat;

/**
 * Read by CrashDialogThread to build the dialog; null until init runs.
 */
Context context;

/**
 * Installs this handler as the process's default uncaught-exception handler, with the context
 * the crash dialog is built from and the log's date format set.
 */
public void init(Context context) {
        this.context = context;
        extraInfo = new HashMap<String, String>();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Thread.setDefaultUncaughtExceptionHandler(this);
        }

private void showCrashDialog() {
        new CrashDialogThread(this).start();
        }

@Override
public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashLog(ex);  //保存错误信息
        showCrashDialog();
        }

/**
 * 将异常信息写入文本日志，返回文件名，写入失败时返回 null
 */
private String saveCrashLog(Throwable ex){
        StringBuffer sb = new StringBuffer();
        long timestamp = System.currentTimeMillis();
        String time = dateFormat.format(new Date());
        sb.append("\n" + time + "----");
        // Each extraInfo pair is written as key=value on its own line after the time header.
        for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
        String key = entry.getKey();
        String value = entry.getValue();
        sb.append(key + "=" + value + "\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // 循环获取奔溃信息
        while (cause != null) {
        cause.printStackTrace(printWriter);
        cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        // 写入文件.
        String fileName = null;
        try {
        fileName = "exception.txt";
        // 存进外部存储根目录下的crash文件夹
        if (Environment.getExternalStorageState().equals(
        Environment.MEDIA_MOUNTED)) {
            File dir = new File("/sdcard/crash/");
            if (!dir.exists()) {
                dir.mkdirs();
        }
        // The true flag opens the file for appending, so reports from successive crashes
        // accumulate in one file.
        FileOutputStream fos = new FileOutputStream(
                "/sdcard/crash/" + fileName, true);
        fos.write(sb.toString().getBytes());
        fos.close();
        }
    } catch (Exception e) {
        // Any exception while writing makes the method return null.
        fileName = null;
    }
        return fileName;
}

}
