/*
 * Shows a loaded bitmap in the bank card screen's logo image, making the view visible first; the
 * url argument is not used.
 */
package com.zentalin.android.directbank;

import android.graphics.Bitmap;
import android.view.View;

import com.zentalin.android.directbank.util.ImageLoadListener;

class BankcardImageCallback implements ImageLoadListener {

	final Activity_get_bankcard activity;

	BankcardImageCallback(Activity_get_bankcard activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(String url, Bitmap bitmap) {
		activity.logoImage.setVisibility(View.VISIBLE);
		activity.logoImage.setImageBitmap(bitmap);
	}
}
