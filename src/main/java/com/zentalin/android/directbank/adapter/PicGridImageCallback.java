/*
 * Applies a drawable delivered by DrawableLoader to the grid cell whose image view carries the
 * request's tag, searching the adapter's gridView. If no view has that tag any more because the
 * cell was rebound, the drawable is dropped.
 */
package com.zentalin.android.directbank.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zentalin.android.directbank.view.DrawableCallback;

class PicGridImageCallback implements DrawableCallback {

	@Override
	public void onDrawableLoaded(Drawable drawable, String imageUrl, String tag) {
		ImageView imageView = (ImageView) adapter.gridView.findViewWithTag(tag);
		if (imageView != null) {
			imageView.setImageDrawable(drawable);
		}
	}

	final PicGridAdapter adapter;

	PicGridImageCallback(PicGridAdapter picgridadapter) {
		adapter = picgridadapter;
	}
}
