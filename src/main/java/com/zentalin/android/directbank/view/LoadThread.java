/*
 * Downloads one drawable off the calling thread, stores it in the loader's shared cache, then
 * sends it to the handler as a message.
 */
package com.zentalin.android.directbank.view;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class LoadThread extends Thread {

	final DrawableLoader loader;

	private final String url;

	private final Handler handler;

	LoadThread(DrawableLoader loader, String url, Handler handler) {
		this.loader = loader;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		Drawable drawable = DrawableLoader.fetchDrawable(url);
		// Cached before the message is sent, so a getDrawable call made from the callback finds
		// it.
		loader.cache.put(url, new SoftReference<Drawable>(drawable));

		Message message = handler.obtainMessage(0, drawable);
		handler.sendMessage(message);
	}
}
