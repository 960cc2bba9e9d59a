/*
 * Puts a loaded logo bitmap into the change-card activity's oldImage and makes that view visible,
 * so it only appears once the image is ready.
 */
package com.zentalin.android.directbank;

import android.graphics.Bitmap;
import android.view.View;

import com.zentalin.android.directbank.util.ImageLoadListener;

class CardLogoCallback implements ImageLoadListener {
	final Activity_change_bankcard holder;

	CardLogoCallback(Activity_change_bankcard outer) {
		holder = outer;
	}

	@Override
	public void onImageLoaded(String imageUrl, Bitmap bitmap) {
		holder.oldImage.setVisibility(View.VISIBLE);
		holder.oldImage.setImageBitmap(bitmap);
	}
}
