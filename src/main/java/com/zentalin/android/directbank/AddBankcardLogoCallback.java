/*
 * An image-load callback from BankCardInfoTask that reveals editImage, which CardNumberWatcher
 * hides when the number changes, and ignores the url.
 */
package com.zentalin.android.directbank;

import android.graphics.Bitmap;
import android.view.View;

import com.zentalin.android.directbank.util.ImageLoadListener;

/**
 * Makes editImage visible, then puts the loaded bitmap into it.
 */
class AddBankcardLogoCallback implements ImageLoadListener {
    final BankCardInfoTask holder;

    AddBankcardLogoCallback(BankCardInfoTask holder) {
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(String url, Bitmap image) {
        holder.activity.editImage.setVisibility(View.VISIBLE);
        holder.activity.editImage.setImageBitmap(image);
    }
}
