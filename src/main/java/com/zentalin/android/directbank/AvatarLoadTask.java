/*
 * Downloads the avatar whose relative path is the first parameter and shows it in the home
 * screen's head image. On the worker thread the encrypted path is saved to the "user_name"
 * preferences, then the image is fetched from image_base_url plus the path and decoded.
 * onPostExecute shows the bitmap or a default drawable and keeps a successful bitmap in
 * AppConfig.lastBitmap.
 */
package com.zentalin.android.directbank;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.CryptoUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class AvatarLoadTask extends AsyncTask
{
  final HomenewActivity activity;

  AvatarLoadTask(HomenewActivity activity)
  {
    this.activity = activity;
  }

  protected Bitmap loadAvatarBitmap(String[] params) {
    // The path is saved before the download, so it is kept even if the download fails; commit
    // writes synchronously, which runs here on the worker thread.
    this.activity.getSharedPreferences("user_name", Context.MODE_PRIVATE)
      .edit()
      .putString("appPic", CryptoUtil.encrypt(params[0])).commit();

    Bitmap img = null;
    try {
      URL imgPath = new URL(this.activity.getString(R.string.image_base_url) + params[0]);
      HttpURLConnection connection = (HttpURLConnection)imgPath
        .openConnection();
      // Only the connect timeout is set, to 6000 ms; the read timeout is left unchanged.
      connection.setConnectTimeout(6000);
      connection.setDoInput(true);
      connection.setUseCaches(false);
      InputStream fis = connection.getInputStream();
      img = BitmapFactory.decodeStream(fis);
      fis.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return img;
  }

  protected void showAvatar(Bitmap response)
  {
    // null means the download or decoding failed; the my_life drawable is shown and
    // AppConfig.lastBitmap keeps its previous value.
    if (response == null)
      this.activity.headImage.setImageResource(R.drawable.my_life);
    else {
      this.activity.headImage.setImageBitmap(response);
      AppConfig.lastBitmap = response;
    }
  }

  protected Object doInBackground(Object[] params)
  {
    return loadAvatarBitmap((String[])params);
  }

  protected void onPostExecute(Object response)
  {
    showAvatar((Bitmap)response);
  }

  protected void onPreExecute() {
    super.onPreExecute();
  }
}
