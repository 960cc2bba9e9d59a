/*
 * Uploads the head image through a hand-built HttpURLConnection POST. doInBackground writes a
 * single multipart part, streams the file at headFilePath in 10 KB chunks and reads the whole
 * reply. It then stores the trimmed reply in activity.picUrl and returns it. Any exception makes
 * it return null.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.util.Utils;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the head image file as multipart form data to uploadUrl; the returned text goes to
 * handleCheckResult on the UI thread.
 */
class FileUploadTask extends AsyncTask<Integer, Void, String> {
	final HomenewActivity activity;
	FileUploadTask(HomenewActivity activity) {
		this.activity = activity;
	}
	@Override
	protected String doInBackground(Integer ... params) {
		String twoHyphens = "--";
		// The boundary in the Content-Type header must match the lines written below. The part
		// opens with -- plus the boundary, and the body closes with -- plus the boundary plus --.
		String boundary = "*****";
		InputStream in;
		try {
			URL url = new URL(activity.uploadUrl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type", "multipart/form-data;"
					+ "boundary=" + boundary);
// 第一部分
			DataOutputStream ds = new DataOutputStream(con.getOutputStream());
			ds.writeBytes(twoHyphens + boundary + "\r\n");
			// The part is named file1 and carries headFileName as its filename. The empty line
			// written next separates these headers from the file bytes.
			ds.writeBytes("Content-Disposition: form-data; " +
			"name=\"file1\";"
			+ "filename=\"" + activity.headFileName + "\"" + "\r\n");
			ds.writeBytes("\r\n");
			FileInputStream fStream = new FileInputStream(activity.headFilePath);
			int bufferSize = 10 * 1024;
			byte[] buffer = new byte[bufferSize];
			int length = -1;
			// read returns -1 at end of file. Only the length bytes actually read are written, so
			// a final partial chunk is not padded.
			while ((length = fStream.read(buffer)) != -1) {
				ds.write(buffer, 0, length);
			}
			ds.writeBytes("\r\n");
			ds.writeBytes(twoHyphens + boundary + twoHyphens + "\r\n");
			fStream.close();
			ds.flush();
			in = con.getInputStream();
			int iline;
			StringBuffer sb = new StringBuffer();
			// The reply is read one byte at a time, and each byte becomes one char.
			while ((iline = in.read()) != -1) {
				sb.append((char) iline);
			}
			// picUrl is set on the background thread before onPostExecute runs. trim strips
			// surrounding whitespace, so a reply of only whitespace becomes empty.
			activity.picUrl = sb.toString().trim();
			ds.close();
			return activity.picUrl;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {
		// The reply is handled here, on the UI thread. An empty trimmed response counts as a
		// failure; null means the upload itself failed.
		if (result == null) {
			Utils.showMessage(activity, "上传失败");
		} else if (!result.equals("")) {
			activity.handleCheckResult(result);
		} else {
			Utils.showMessage(activity, "无返回信息，上传失败");
		}
	}
}
