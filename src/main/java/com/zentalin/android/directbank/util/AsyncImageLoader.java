/*
 * Downloads images on a three-thread pool shared by all loaders and passes each result, through a
 * handler, to the listener given at construction.
 */
package com.zentalin.android.directbank.util;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AsyncImageLoader{
	static private Executor executor = Executors.newFixedThreadPool(3);// 固定三个线程来执行任务

	/**
	 * Binds to the constructing thread's Looper, so listener calls run on that thread.
	 */
	Handler handler = new ImageHandler(this);
	ImageLoadListener listener;

	public AsyncImageLoader(ImageLoadListener listener) {
		this.listener = listener;
	}

	public void loadImage(final String imageUrl) {
		executor.execute(new ImageLoadTask(this, imageUrl));
	}

	
}
