/*
 * Runs on the loader's pool. It downloads the bitmap for one url and posts it, with the url, to
 * the loader's handler, so the listener is called on the handler's thread.
 */
package com.zentalin.android.directbank.util;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

class ImageLoadTask implements Runnable {
    final AsyncImageLoader loader;
    private final String url;

    ImageLoadTask(AsyncImageLoader loader, final String imageUrl) {
        this.loader = loader;
        this.url = imageUrl;
    }

    @Override
    public void run() {
        try {
                final Bitmap bitmap = Utils.downloadBitmap(url);

                final Bundle data = new Bundle();
                data.putString("url", url);
                final Message msg = Message.obtain();
                // The bitmap is null when the download fails, and the message is still sent, so
                // the listener receives null.
                msg.obj = bitmap;
                msg.setData(data);
                loader.handler.sendMessage(msg);

            } catch (final Exception e) {
                e.printStackTrace();
            }
    }
}
