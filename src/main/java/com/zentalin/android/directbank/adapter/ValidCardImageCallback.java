/*
 * Sets a loaded bank logo on its row: onImageLoaded looks inside the parent ViewGroup for the view
 * tagged with the logo plus position that ValidCardAdapter assigned, and does nothing when no such
 * view remains, as when the row now shows another item.
 */
package com.zentalin.android.directbank.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentalin.android.directbank.model.ValidCardData;
import com.zentalin.android.directbank.util.ImageLoadListener;

/**
 * 银行卡图片加载回调类
 */
class ValidCardImageCallback implements ImageLoadListener
{
	final ValidCardAdapter adapter;

	private final ViewGroup group;
	private final ValidCardData data;
	private final int position;

	ValidCardImageCallback(ValidCardAdapter adapter, ViewGroup group, ValidCardData data, int position)
	{
		this.adapter = adapter;
		this.group = group;
		this.data = data;
		this.position = position;
	}

	@Override
	public void onImageLoaded(String imageUrl, Bitmap bitmap)
	{
		ImageView imageView = (ImageView) group.findViewWithTag(data
				.getLogo() + position);
		if (imageView != null)
		{
			// 设置图片
			imageView.setImageBitmap(bitmap);
		}
	}
}
