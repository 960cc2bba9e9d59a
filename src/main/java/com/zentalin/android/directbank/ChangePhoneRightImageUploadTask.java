/*
 * Uploads a photo for the right fragment on a background thread and reacts to the JSON reply.
 * onPreExecute shows a cancellable loading dialog, and doInBackground builds a one-part multipart
 * POST to fragment.uploadUrl by hand. onPostExecute closes the dialog, passes the reply to
 * parsePicUrl for selectedSlot and shows a toast chosen by ec. The fields photoPath,
 * photoFileName, uploadDialog and uploadReply are shared with the fragment and rewritten on each
 * run.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads the file at external storage /image.jpg as multipart part "file1", then passes the reply
 * to parsePicUrl.
 */
class ChangePhoneRightImageUploadTask extends AsyncTask {
    final Fragment_changephone_right fragment;

    ChangePhoneRightImageUploadTask(Fragment_changephone_right fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The path is fixed, so every run sends whatever was last written to image.jpg; the photo
     * saved for the size check is deleted first. Returns the trimmed reply, "" if it is empty, or
     * null on any exception.
     */
    protected String uploadImage(Integer... arg) {

        // Works on the path set before this call; only afterwards is photoPath pointed at
        // image.jpg.
        new File(fragment.photoPath).delete();
        fragment.photoPath = Environment.getExternalStorageDirectory() + "/image.jpg";
        fragment.photoFileName = "image.jpg";
        String str = null;
        try {
            // "--" plus BOUNDARY opens the part, and "--" plus BOUNDARY plus "--" closes the body,
            // with each line ending in CRLF.
            final String BOUNDARY = "*****";
            final String LINE_END = "\r\n";
            final String PREFIX = "--";

            URL url = new URL(fragment.uploadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // This boundary must match the one written around the part below.
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + BOUNDARY);

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            // Body layout: --*****, the part headers, a blank line, the file bytes, a CRLF, then
            // the closing --*****--.
            dos.writeBytes(PREFIX + BOUNDARY + LINE_END);

            dos.writeBytes("Content-Disposition: form-data; name=\"file1\";"
                    + "filename=\"" + fragment.photoFileName + "\"" + LINE_END);
            // This blank line ends the part headers, and the part has no Content-Type of its own.
            dos.writeBytes(LINE_END);
            FileInputStream fis = new FileInputStream(fragment.photoPath);
            // The file is copied in 10240-byte chunks.
            byte[] buffer = new byte[1024 * 10];

            int count = 0;
            while ((count = fis.read(buffer)) != -1) {
                dos.write(buffer, 0, count);
            }
            dos.writeBytes(LINE_END);
            dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);
            fis.close();
            dos.flush();

            StringBuffer sb = new StringBuffer();
            // getInputStream sends the request and reads the status. HttpURLConnection throws here
            // for a status of 400 or more, and the catch turns that into null.
            InputStream is = conn.getInputStream();

            int ch;
            // Each byte becomes one char, so only single-byte text comes back unchanged.
            while ((ch = is.read()) != -1) {
                sb.append((char) ch);
            }
            fragment.uploadReply = sb.toString().trim();

            // Only an empty reply closes dos before returning, and both paths return the same
            // string.
            if (fragment.uploadReply == null || fragment.uploadReply.equals("")) {
                dos.close();
                return fragment.uploadReply;
            }

            return fragment.uploadReply;
        } catch (Exception e) {
            e.printStackTrace();
            // str is still null here, so any failure, such as a missing file or a bad URL, reaches
            // onPostExecute as null.
            return str;
        }

    }

    protected void handleUploadResult(String result) {
        // The loading dialog closes first, even when the reply is empty.
        if (fragment.uploadDialog != null) {
            fragment.uploadDialog.dismiss();
            fragment.uploadDialog = null;
        }

        // A null from an exception and a blank reply both end here without any toast.
        if (result == null || "".equals(result.trim())) {
            return;
        }
        try {
            // parsePicUrl runs on every non-empty reply before ec is checked, including failed
            // uploads.
            fragment.parsePicUrl(fragment.selectedSlot, result);

            // A reply that is not JSON or lacks ec throws and is only logged, after parsePicUrl
            // has already run.
            org.json.JSONObject b = new org.json.JSONObject(result);

            String ec = b.getString("ec");
            // ec "0" is success and ENLN9003 gets its own message. Both failure branches show the
            // example photo again.
            if (ec.equals("0")) {
                Toast.makeText(fragment.getActivity(), "上传成功", Toast.LENGTH_SHORT).show();
            } else if (ec.equals("ENLN9003")) {
                Toast.makeText(fragment.getActivity(), "上传失败，图片过大。", Toast.LENGTH_SHORT).show();
                fragment.showExamplePhoto();
            } else {
                Toast.makeText(fragment.getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
                fragment.showExamplePhoto();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object... arg) {
        // uploadImage never reads its arguments.
        return uploadImage((Integer[]) arg);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleUploadResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // An existing dialog is reused. Unlike the submit dialog, this one can be cancelled by the
        // user.
        if (fragment.uploadDialog == null) {
            fragment.uploadDialog = LoadingDialog.create(fragment.getActivity());
            fragment.uploadDialog.setMessage("用绳命在上传图片.....");
        }

        // Set on each run, so a reused dialog is cancellable as well.
        fragment.uploadDialog.setCancelable(true);
        fragment.uploadDialog.show();
    }
}
