/*
 * Shows the logo bitmap for the card picked in the unbind sheet once AsyncImageLoader delivers it.
 */
package com.zentalin.android.directbank;

import android.graphics.Bitmap;
import android.view.View;

import com.zentalin.android.directbank.util.ImageLoadListener;

class UnbindPickedLogoCallback implements ImageLoadListener {

	/**
	 * Kept only to reach the activity through owner.cardClickListener.activity.
	 */
	final UnbindCardSheetItemListener owner;

	UnbindPickedLogoCallback(UnbindCardSheetItemListener owner) {
		this.owner = owner;
	}

	/**
	 * Same effect as BankcardImageCallback, but it reaches the screen through
	 * owner.cardClickListener.activity.
	 */
	@Override
	public void onImageLoaded(String url, Bitmap bitmap) {
		// The url argument is not checked, so whichever load finishes last sets the image.
		owner.cardClickListener.activity.logoImage.setVisibility(View.VISIBLE);
		owner.cardClickListener.activity.logoImage.setImageBitmap(bitmap);
	}
}
