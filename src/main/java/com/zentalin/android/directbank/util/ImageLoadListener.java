package com.zentalin.android.directbank.util;

import android.graphics.Bitmap;

/**
 * Callback invoked when an image load is complete.
 */
public interface ImageLoadListener {
    /**
     * Called with the requested url and the loaded bitmap, which is null if loading failed.
     */
    public void onImageLoaded(final String url, final Bitmap bm);
}
