/*
 * Shows a loaded bank logo in the change-card screen's editImage. It reaches the activity through
 * the QueryBankCardTask that created it, and the view is made visible only when the bitmap
 * arrives.
 */
package com.zentalin.android.directbank;

import android.graphics.Bitmap;
import android.view.View;

import com.zentalin.android.directbank.util.ImageLoadListener;

class BankLogoCallback implements ImageLoadListener {
	final QueryBankCardTask holder;

	BankLogoCallback(QueryBankCardTask outer) {
		holder = outer;
	}

	@Override
	public void onImageLoaded(String imageUrl, Bitmap bitmap) {
		holder.activity.editImage.setVisibility(View.VISIBLE);
		holder.activity.editImage.setImageBitmap(bitmap);
	}
}
