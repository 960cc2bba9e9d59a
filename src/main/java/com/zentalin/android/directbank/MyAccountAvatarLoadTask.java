/*
 * Downloads the user's avatar on a worker thread and puts it in activity.headImage on the UI
 * thread. The given path is first stored encrypted under appPic in the user_name preferences, then
 * appended to the image_base_url string to form the download URL. The logout tasks later overwrite
 * that same preference entry.
 */
package com.zentalin.android.directbank;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.zentalin.android.directbank.util.CryptoUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class MyAccountAvatarLoadTask extends AsyncTask<String, String, Bitmap> {
    final MyAccountActivity activity;

    MyAccountAvatarLoadTask(MyAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Saves objects[0], encrypted, as appPic before downloading, so it is stored even if the
     * download fails. Returns null on any error or on data that cannot be decoded.
     */
    protected Bitmap downloadBitmap(String[] objects) {
        // The preferences file and key are the ones both logout tasks rewrite. objects[0] is read
        // outside the try, so the task needs at least one argument.
        SharedPreferences sp = activity.getSharedPreferences("user_name", activity.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("appPic", CryptoUtil.encrypt(objects[0]));
        edit.commit();
        // Example: a path "u/1.png" is joined directly to the base string with no separator added,
        // so the base must end where the path begins.
        String sPath = activity.getString(R.string.image_base_url)
                        + objects[0];
        Bitmap loadImage = null;
        try {
            URL url = new URL(sPath);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            // No read timeout is set.
            con.setConnectTimeout(6000);
            con.setDoInput(true);
            con.setUseCaches(false);
            InputStream is = con.getInputStream();
            // decodeStream returns null for bytes it cannot decode, and showBitmap then keeps the
            // old image.
            loadImage = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadImage;
    }

    /**
     * A null bitmap leaves the current head image in place.
     */
    protected void showBitmap(Bitmap loadImage) {
        if (loadImage != null) {
            activity.headImage.setImageBitmap(loadImage);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Bitmap doInBackground(String... args0) {
        return downloadBitmap(args0);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showBitmap(result);
    }

}
