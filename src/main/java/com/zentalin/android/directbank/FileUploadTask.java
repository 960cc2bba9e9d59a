package com.zentalin.android.directbank;

import android.os.AsyncTask;

import com.zentalin.android.directbank.util.Utils;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the head image file as multipart form data to uploadUrl and passes the returned text to
 * handleCheckResult.
 */
class FileUploadTask extends AsyncTask<Integer, Void, String> {
	final HomenewActivity activity;
	FileUploadTask(HomenewActivity activity) {
		this.activity = activity;
	}
	@Override
	protected String doInBackground(Integer ... params) {
		String twoHyphens = "--";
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
			// This boundary must match the "--" + boundary lines written below, or the server
			// cannot split the body.
			con.setRequestProperty("Content-Type", "multipart/form-data;"
					+ "boundary=" + boundary);
// 第一部分
			DataOutputStream ds = new DataOutputStream(con.getOutputStream());
			// Body layout: opening boundary, part headers, blank line, file bytes, CRLF, then the
			// closing boundary with a trailing "--".
			ds.writeBytes(twoHyphens + boundary + "\r\n");
			ds.writeBytes("Content-Disposition: form-data; " +
			"name=\"file1\";"
			+ "filename=\"" + activity.headFileName + "\"" + "\r\n");
			ds.writeBytes("\r\n");
			FileInputStream fStream = new FileInputStream(activity.headFilePath);
			int bufferSize = 10 * 1024;
			byte[] buffer = new byte[bufferSize];
			int length = -1;
			// Reads in 10 * 1024 = 10240 byte chunks; only the bytes read in each pass are
			// written.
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
			// Each byte is cast to a char, so the response is read as single-byte text.
			while ((iline = in.read()) != -1) {
				sb.append((char) iline);
			}
			activity.picUrl = sb.toString().trim();
			// An empty trimmed response counts as a failure and the task returns "" rather than
			// null.
			if (activity.picUrl != null && !activity.picUrl.equals("")) {
				activity.handleCheckResult(sb.toString().trim());
			} else {
				Utils.showMessage(activity, "无返回信息，上传失败");
			}
			ds.close();
			return activity.picUrl;
		} catch (Exception e) {
			Utils.showMessage(activity, "上传失败");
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
		if(result != null && "".equals(result.trim())) {

		}
	}
}
