/*
 * Uploads one photo file as a multipart POST and, on a success code, shows the pending bitmap in
 * one of four preview slots chosen by currentImageIndex. uploadImage runs in the background,
 * reading picFilePath and picFileName from the shared Activity_changetelnum_bflogin and storing
 * the trimmed response in pendingPicUrl. onPostExecute deletes the local file and then passes the
 * response to handleUploadResult on the UI thread. The activity must set picFilePath, picFileName,
 * pendingBitmap and currentImageIndex before execute is called.
 */
package com.zentalin.android.directbank;

import android.graphics.drawable.BitmapDrawable;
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
 * 图片上传异步任务
 */
class ImageUploadTask extends AsyncTask<Integer, Void, String> {
    final Activity_changetelnum_bflogin activity;

    ImageUploadTask(Activity_changetelnum_bflogin activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Integer... params) {
        return uploadImage(params);
    }

    protected String uploadImage(Integer... params) {
        try {
            URL url = new URL(activity.uploadUrl);
            HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
            httpUrlConnection.setRequestProperty("Charset", "UTF-8");
            // The boundary ***** named in this header must match the delimiter lines written
            // below, each prefixed with two dashes.
            httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + "*****");
            DataOutputStream dos = new DataOutputStream(httpUrlConnection.getOutputStream());
            dos.writeBytes("--" + "*****" + "\r\n");
            dos.writeBytes("Content-Disposition: form-data; " + "name=" + "\"" + "file1"
                    + "\"" + ";filename=\"" + activity.picFileName + "\"" + "\r\n");
            // The blank CRLF line ends the part headers, and the file bytes follow directly.
            dos.writeBytes("\r\n");
            // 读取图片文件
            FileInputStream fileInputStream = new FileInputStream(activity.picFilePath);
            // The file is copied in 10 * 1024 = 10240 byte chunks. Only the count returned by read
            // is written, so a short final chunk adds no extra bytes.
            int bufferSize = 10 * 1024;
            byte[] buffer = new byte[bufferSize];
            int length = -1;
            while ((length = fileInputStream.read(buffer)) != -1) {
                dos.write(buffer, 0, length);
            }
            dos.writeBytes("\r\n");
            // 添加结束符
            dos.writeBytes("--" + "*****" + "--" + "\r\n");
            fileInputStream.close();
            dos.flush();
            // 获取返回值
            InputStream is = httpUrlConnection.getInputStream();
            StringBuffer sb = new StringBuffer();
            int ss = 0;
            // The response is built one byte at a time, with each byte taken as one char.
            while ((ss = is.read()) != -1) {
                sb.append((char) ss);
            }
            // The trimmed body is both stored on the activity and returned, and any exception
            // along the way returns null instead.
            activity.pendingPicUrl = sb.toString().trim();
            if (activity.pendingPicUrl != null && !activity.pendingPicUrl.equals("")) {
                // 后续在onPostExecute中用 pendingPicUrl
            }
            dos.close();
            return activity.pendingPicUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // The photo file is not kept once its upload is answered.
        new File(activity.picFilePath).delete();
        handleUploadResult(result);
    }

    protected void handleUploadResult(String result) {
        if (result != null && !"".equals(result.trim())) {
            try {
                // parseUploadResponse receives the slot and raw response before the code is
                // checked, so it runs for failed uploads as well.
                activity.parseUploadResponse(activity.currentImageIndex, result);
                JSONObject jsonObject = new JSONObject(result);
                String responseCode = jsonObject.getString("ec");
                // 处理返回结果
                if (responseCode.equals("0")) {
                    BitmapDrawable bd = new BitmapDrawable(activity.pendingBitmap);
                    // 存储文件路径

                    switch (activity.currentImageIndex) {
                        case 1:
                            activity.picFilePath = activity.picDirPath + "sfzq.jpg";
                            activity.picFileName = "sfzq.jpg";
                            activity.image01View.setImageDrawable(bd);
                            break;
                        case 2:
                            activity.picFilePath = activity.picDirPath + "sfzh.jpg";
                            activity.picFileName = "sfzh.jpg";
                            activity.image02View.setImageDrawable(bd);
                            break;
                        case 3:
                            activity.picFilePath = activity.picDirPath + "sfzall.jpg";
                            activity.picFileName = "sfzall.jpg";
                            activity.image03View.setImageDrawable(bd);
                            break;
                        case 4:
                            activity.picFilePath = activity.picDirPath + "yhkall.jpg";
                            activity.picFileName = "yhkall.jpg";
                            activity.image04View.setImageDrawable(bd);
                            break;
                    }
                    // 更新UI
                    Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
                } else if (responseCode.equals("ENLN9003")) {
                    Toast.makeText(activity, "上传失败，图片过大。", Toast.LENGTH_SHORT).show();
                    // Every non-success code resets the previews through resetPreviewImages. Only
                    // the toast text differs.
                    activity.resetPreviewImages();
                } else {
                    Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
                    activity.resetPreviewImages();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
