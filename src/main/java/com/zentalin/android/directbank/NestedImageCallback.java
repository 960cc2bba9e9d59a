package com.zentalin.android.directbank;

import android.graphics.Bitmap;
import android.view.View;

import com.zentalin.android.directbank.util.ImageLoadListener;

class NestedImageCallback implements ImageLoadListener {

	final Activity_get_bankcard$4$1 owner;

	NestedImageCallback(Activity_get_bankcard$4$1 owner) {
		this.owner = owner;
	}

	/**
	 * Same effect as BankcardImageCallback, but it reaches the screen through
	 * owner.cardClickListener.activity.
	 */
	@Override
	public void onImageLoaded(String url, Bitmap bitmap) {
		owner.cardClickListener.activity.logoImage.setVisibility(View.VISIBLE);
		owner.cardClickListener.activity.logoImage.setImageBitmap(bitmap);
	}
}
