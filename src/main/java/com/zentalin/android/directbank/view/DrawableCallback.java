/*
 * Receives a drawable loaded in the background, with its url and type.
 */
package com.zentalin.android.directbank.view;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
	public void onDrawableLoaded(Drawable drawable, String url, String type);
}
