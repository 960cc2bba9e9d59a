/*
 * Downloads an image from a URL into a private file, decodes it, and shows it scaled to the screen
 * width in ShowPicActivity while driving the activity's progress bar. onPreExecute shows the bar
 * at 0. downloadImage runs in the background, copies the stream to "local_temp_image" and
 * publishes percentages. updateProgress applies them on the UI thread while the task is not
 * cancelled. showImage sets the bitmap and hides the bar. Each download writes to the same file
 * name.
 */
package com.zentalin.android.directbank;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@SuppressLint("NewApi")
class ImageDownloadTask extends AsyncTask<String, Integer, Bitmap> {
final ShowPicActivity activity;

ImageDownloadTask ( ShowPicActivity activity){
        this.activity = activity;
        }


@Override
protected void onPreExecute() {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setProgress(0);
        super.onPreExecute();
        }

@Override
protected Bitmap doInBackground(String... params) {
        return downloadImage(params);
        }

protected Bitmap downloadImage(String... params) {
        // Only the first parameter is used, as the URL.
        String path = params[0];
        URL url;
        HttpURLConnection connection = null;
        OutputStream out = null;
        InputStream in = null;
        Bitmap bitmap = null;
        try {
        // The inner finally closes the connection and both streams before decoding, so the file is
        // complete on disk; the outer catches turn bad URLs and I/O failures into a null result.
        try {
        url = new URL(path);
        connection = (HttpURLConnection) url.openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(false);
        connection.setConnectTimeout(5000);
        in = connection.getInputStream();
        out = activity.openFileOutput("local_temp_image", Context.MODE_PRIVATE);

        byte[] buffer = new byte[1024];
        int len = 0;
        long cur = 0;
        long total = connection.getContentLength();
        // Checking isCancelled before each read ends the copy early on cancel, after which the
        // partly written file is still decoded.
        while (!isCancelled() && (len = in.read(buffer)) != -1) {
        out.write(buffer, 0, len);
        cur += len;
        // Example: 25600 bytes read out of a content length of 102400 publishes 25.
        publishProgress((int) (((float) cur / (float) total) * 100));
        }
    } finally {
        if (connection != null)
        connection.disconnect();
        if (in != null)
        in.close();
        if (out != null)
        out.close();
    }
        File otherImage = activity.getFileStreamPath("local_temp_image");
        String fileName = otherImage.getAbsolutePath();
        bitmap = BitmapFactory.decodeFile(fileName);
        return bitmap;
    } catch (MalformedURLException e) {
        e.printStackTrace();
    } catch (IOException e) {
        e.printStackTrace();
    }
        return null;
        }

@Override
protected void onPostExecute(Bitmap result) {
        showImage(result);
        }

protected void showImage(Bitmap result) {
        if (result != null) {
        int bitmapWidth = activity.screenWidth;
        // Height keeps the aspect ratio: a 400x300 bitmap on a 1080-wide screen gets 300 * 1080 /
        // 400 = 810.
        int bitmapHeight = result.getHeight() * bitmapWidth
        / result.getWidth();
        activity.imageView.setMaxWidth(bitmapWidth);
        activity.imageView.setMaxHeight(bitmapHeight);
        activity.imageView.setImageBitmap(result);
        }
        // The bar is hidden whether or not a bitmap was decoded.
        activity.progressBar.setVisibility(View.GONE);
        activity.progressBar.setProgress(0);
        super.onPostExecute(result);
        }

@Override
protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
        }

protected void updateProgress(Integer... progress) {
        if (!isCancelled()) {
        activity.progressBar.setProgress(progress[0]);
        super.onProgressUpdate(progress);
        }
        }
        }
