package com.zentalin.android.directbank;

import android.graphics.Bitmap;
import android.view.View;

import com.zentalin.android.directbank.util.ImageLoadListener;

/**
 * Shows oldImage only once its bitmap has arrived.
 */
class ImageLoadCallback2 implements ImageLoadListener {
    final Activity_change_bankcard activity;

    ImageLoadCallback2(Activity_change_bankcard act) {
        activity = act;
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        activity.oldImage.setVisibility(View.VISIBLE);
        activity.oldImage.setImageBitmap(bitmap);

    }

}
