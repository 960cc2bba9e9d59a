/*
 * Passes a drawable loaded in the background to the callback, on the thread that owns this
 * handler. The url and type given when the handler was created go along with it.
 */
package com.zentalin.android.directbank.view;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {

	final DrawableLoader loader;

	private final DrawableCallback callback;

	private final String url;

	private final String type;

	CallbackHandler(DrawableLoader loader, DrawableCallback callback,
			String url, String type) {
		this.loader = loader;
		this.callback = callback;
		this.url = url;
		this.type = type;
	}

	@Override
	public void handleMessage(Message message) {
		// message.obj holds the Drawable that LoadThread put into the message with obtainMessage.
		callback.onDrawableLoaded((Drawable) message.obj, url, type);
	}
}
