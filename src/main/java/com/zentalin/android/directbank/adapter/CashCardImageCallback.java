/*
 * Delivers a loaded bank logo to its list row: onImageLoaded searches the parent ViewGroup for the
 * view tagged with the logo plus position, as CashCardAdapter set it, and sets the bitmap only if
 * that view is still found, so a row reused for another item is left untouched.
 */
package com.zentalin.android.directbank.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentalin.android.directbank.model.CashCardData;
import com.zentalin.android.directbank.util.ImageLoadListener;

/**
 * 提现银行卡图片加载回调
 */
class CashCardImageCallback implements ImageLoadListener
{
	final CashCardAdapter adapter;

	private final ViewGroup group;
	private final CashCardData data;
	private final int position;

	CashCardImageCallback(CashCardAdapter adapter, ViewGroup group, CashCardData data, int position)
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
