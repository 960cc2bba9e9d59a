/*
 * An image-load callback that shows oldImage and fills it with the loaded bitmap. The url is
 * ignored.
 */
package com.zentalin.android.directbank;

import android.graphics.Bitmap;
import android.view.View;

import com.zentalin.android.directbank.util.ImageLoadListener;

/**
 * Shows oldImage only once its bitmap has arrived.
 */
class ChangeBankcardOldLogoCallback implements ImageLoadListener {
    final Activity_change_bankcard activity;

    ChangeBankcardOldLogoCallback(Activity_change_bankcard act) {
        activity = act;
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        activity.oldImage.setVisibility(View.VISIBLE);
        activity.oldImage.setImageBitmap(bitmap);

    }

}
