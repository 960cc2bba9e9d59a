/*
 * Caches the child views of one notice row; NewsListAdapter fills it once and stores it as the
 * row's tag.
 */
package com.zentalin.android.directbank.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 提高listview效率
 */
public final class NewsViewHolder {
	public TextView titleView;
	public TextView contentView;
	public TextView timeView;
	public ImageView flagView;

	final NewsListAdapter owner;

	public NewsViewHolder(NewsListAdapter newsListAdapter) {
		owner = newsListAdapter;
	}

}
