/*
 * Uploads the head picture as a hand-built multipart POST to activity.uploadUrl and keeps the
 * server's reply as activity.picUrl. onPreExecute shows the activity's shared pendingTask dialog,
 * doInBackground writes the body and reads the reply, and onPostExecute dismisses the dialog. The
 * caller must set uploadUrl, headFileName and headFilePath on the activity before execute. A
 * non-empty reply is passed to activity.handleUserInfo from the worker thread.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.util.Utils;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class MyAccountHeadPicUploadTask extends AsyncTask<Integer, Integer, String> {
    final MyAccountActivity activity;

    MyAccountHeadPicUploadTask(MyAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts the head picture file as a single multipart part named file1 and takes the trimmed
     * response body as the picture URL. Returns null after any exception.
     */
    @Override
    protected String doInBackground(Integer... params) {
        try {
            URL url = new URL(activity.uploadUrl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            // The same marker has to appear in the Content-Type header and in both boundary lines
            // of the body, or the server cannot split the part.
            String BOUNDARY = "*****";
            con.setRequestProperty("Content-Type",
                                   "multipart/form-data;boundary=" + BOUNDARY);
            DataOutputStream ds = new DataOutputStream(con.getOutputStream());
            // Body layout is: boundary line, disposition header, blank line, file bytes, CRLF,
            // then the closing boundary ending in "--".
            ds.writeBytes("--" + BOUNDARY + "\r\n");
            // headFileName is only the name reported to the server. The bytes themselves come from
            // headFilePath.
            ds.writeBytes("Content-Disposition: form-data; " + "name=\"file1\";filename=\""
                          + activity.headFileName + "\"\r\n");
            ds.writeBytes("\r\n");

            FileInputStream fStream = new FileInputStream(activity.headFilePath);

            // The file is copied in 1024 * 10 = 10240-byte chunks. The last read may be shorter,
            // so only length bytes are written each time.
            int bufferSize = 1024 * 10;
            byte[] buffer = new byte[bufferSize];
            int length = -1;
            while ((length = fStream.read(buffer)) != -1) {
                ds.write(buffer, 0, length);
            }
            ds.writeBytes("\r\n");
            ds.writeBytes("--" + BOUNDARY + "--" + "\r\n");
            fStream.close();
            ds.flush();
            // getInputStream sends the request and waits for the reply. An HTTP error status
            // throws here and ends in the catch, which returns null.
            InputStream is = con.getInputStream();
            StringBuffer b = new StringBuffer();
            int ch;
            // Each byte becomes one char, so the body is read as single-byte text.
            while ((ch = is.read()) != -1) {
                b.append((char) ch);
            }

            // picUrl is written on the worker thread. Example: a body "\n/img/a.png \r\n" is
            // stored as "/img/a.png".
            activity.picUrl = b.toString().trim();

            // An empty body is reported as a failure. Only a non-empty URL is passed to
            // handleUserInfo.
            if (activity.picUrl == null || activity.picUrl.equals("")) {
                Utils.showMessage(activity, "无返回信息，上传失败");
            } else {
                activity.handleUserInfo(b.toString().trim());
            }
            ds.close();
            // This value reaches onPostExecute. A null there means an exception occurred, and an
            // empty string means the server sent no URL.
            return activity.picUrl;
        } catch (Exception e) {
            Utils.showMessage(activity, "上传失败");
            e.printStackTrace();
            return null;
        }

    }

    @Override
    protected void onPostExecute(String result) {
        // Clearing the shared field lets the next task's onPreExecute create a fresh dialog
        // instead of reusing a dismissed one.
        if (activity.pendingTask != null) {
            activity.pendingTask.dismiss();
            activity.pendingTask = null;
        }
        if (result != null && "".equals(result.trim())) {

        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // An existing dialog left by another task is reused and keeps its own message.
        if (activity.pendingTask == null) {
            activity.pendingTask = LoadingDialog.create(activity);
            activity.pendingTask.setMessage("用绳命在努力加载中......");
        }
        // Unlike the query tasks, this loading dialog can be cancelled.
        activity.pendingTask.setCancelable(true);
        activity.pendingTask.show();
    }

}
