/*
 * Loads drawables from URLs and caches them by URL behind soft references, so the memory can be
 * reclaimed. getDrawable returns a cached drawable at once. On a miss it starts a LoadThread and
 * returns null, and the result later reaches the caller's DrawableCallback through a
 * CallbackHandler.
 */
package com.zentalin.android.directbank.view;

import android.graphics.drawable.Drawable;
import android.os.Handler;


import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DrawableLoader {

	private static String tag = "sampledev";

	/**
	 * Synchronized because each LoadThread writes to it from its own thread while getDrawable
	 * reads it.
	 */
	Map<String, SoftReference<Drawable>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());

	/**
	 * Blocks on network input, which is why LoadThread calls it off the caller's thread.
	 */
	public static Drawable fetchDrawable(String urlString) {

		InputStream is = null;
		try {
			URL url = new URL(urlString);
			is = (InputStream) url.getContent();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return Drawable.createFromStream(is, "src");
	}

	public Drawable getDrawable(String url, String type,
			DrawableCallback callback) {
		if (cache.containsKey(url)) {
			SoftReference<Drawable> softReference = cache.get(url);
			// A cleared soft reference gives null, and the image is then loaded again as if it had
			// never been cached.
			Drawable drawable = softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}

		// 缓存中没有时在后台线程加载，完成后回调
		final Handler handler = new CallbackHandler(this, callback, url,
				type);
		// Each miss starts its own thread, so two quick requests for the same URL both download
		// it.
		LoadThread loadThread = new LoadThread(this, url, handler);
		loadThread.start();

		return null;
	}

}
