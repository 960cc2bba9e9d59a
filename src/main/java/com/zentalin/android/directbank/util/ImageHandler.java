/*
 * Runs on the loader's Looper thread. It takes the url from the message data and the bitmap from
 * obj, then passes both to the loader's listener.
 */
package com.zentalin.android.directbank.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler{
	final AsyncImageLoader loader;
	
	ImageHandler(AsyncImageLoader loader){
		this.loader = loader;
	}
	
	@Override
    public void handleMessage(Message msg) { 
        String imageUrl = msg.getData().getString("url"); 
        Bitmap bitmap = (Bitmap)msg.obj; 
        loader.listener.onImageLoaded(imageUrl, bitmap); 
    } 
}
