/*
 * Uploads one card picture for Activity_apply_unfreeze and hands the server's reply back to that
 * activity. onPreExecute shows the activity's shared loadingDialog, which may be cancelled here.
 * doInBackground streams the picture as a multipart POST to activity.uploadUrl and stores the
 * reply in activity.uploadReply as well as returning it. onPostExecute dismisses the dialog,
 * passes the reply to activity.storePicUrl for activity.pickTarget, and shows a toast chosen by
 * the reply's "ec" code. On any non-zero code it calls activity.resetPictures.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Posts the file at activity.savedPath as multipart form data under field "file1", deletes that
 * file once the reply is read, and returns the trimmed reply body.
 */
class UploadCardImageTask extends AsyncTask<Integer, Integer, String> {
    final Activity_apply_unfreeze activity;

    UploadCardImageTask(Activity_apply_unfreeze act) {
        activity = act;
    }

    @Override
    protected String doInBackground(Integer... params) {
        return uploadImages(params);
    }

    protected String uploadImages(Integer[] params) {
        String result = null;

        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(activity.uploadUrl).openConnection();
            // 设置同意输入输出流
            conn.setDoInput(true);
            conn.setDoOutput(true);
            // 设置不使用缓存
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // 设置分界符号
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + "*****");

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

            // 文件写入管道
            dos.writeBytes("--" + "*****" + "\r\n");
            // Part headers end with the empty line written next, after which the raw file bytes
            // follow.
            dos.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=\"" + activity.savedFileName + "\""
                    + "\r\n");
            dos.writeBytes("\r\n");
            FileInputStream in = new FileInputStream(activity.savedPath);
            byte[] buffer = new byte[10240];
            int count = 0;
            // 写入图片流
            while ((count = in.read(buffer)) != -1) {
                dos.write(buffer, 0, count);
            }
            // The part data ends with CRLF, and the closing delimiter carries a trailing "--" to
            // end the body.
            dos.writeBytes("\r\n");
            dos.writeBytes("--" + "*****" + "--" + "\r\n");
            in.close();
            dos.flush();
            // Reading the response sends the request; for an HTTP error status HttpURLConnection
            // throws here, so result stays null.
            InputStream is = conn.getInputStream();
            StringBuffer b = new StringBuffer();
            int ch;
            while ((ch = is.read()) != -1) {
                b.append((char) ch);
            }
            activity.uploadReply = b.toString().trim();
            // An exception before this point skips the delete, leaving the picture file on disk.
            new File(activity.savedPath).delete();
            if (activity.uploadReply != null && !activity.uploadReply.equals("")) {
            }
            dos.close();
            // result is set only after every step succeeds, so any failure returns null.
            result = activity.uploadReply;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        handleUploadResult(result);
    }

    protected void handleUploadResult(String result) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
        // A null or blank reply only closes the dialog, with no toast.
        if (result != null && !"".equals(result.trim())) {
            try {
                // The raw reply is passed to storePicUrl before its code is checked; only
                // non-zero codes then call resetPictures.
                activity.storePicUrl(activity.pickTarget, result);
                // A zero code keeps the stored picture, while every other code clears the
                // pictures.
                JSONObject jo = new JSONObject(result);
                String code = jo.getString("ec");
                if (code.equals("0")) {
                    Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                } else if (code.equals("ENLN9003")) {
                    Toast.makeText(activity, "上传失败，图片过大。", Toast.LENGTH_SHORT).show();
                    activity.resetPictures();
                } else {
                    Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
                    activity.resetPictures();
                }
            } catch (Exception e) {
                // A reply that is not JSON or lacks "ec" ends here after storePicUrl has already
                // run, with no toast.
                e.printStackTrace();

            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (activity.loadingDialog == null) {
            activity.loadingDialog = LoadingDialog.create(activity);
            activity.loadingDialog.setMessage("用绳命在努力加载中......");
        }
        // Unlike the submission in ApplyUnfreezeTask, the upload's dialog can be dismissed by the
        // user.
        activity.loadingDialog.setCancelable(true);
        activity.loadingDialog.show();
    }

}
