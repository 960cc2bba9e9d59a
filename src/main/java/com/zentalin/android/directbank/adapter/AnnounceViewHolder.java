/*
 * Caches the four child views of one announcement row; AnnounceListAdapter fills it once and keeps
 * it as the row's tag for reuse.
 */
package com.zentalin.android.directbank.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 提高listview效率
 */

class AnnounceViewHolder {

	TextView titleView;
	TextView contentView;
	TextView timeView;
	ImageView flagView;

	final AnnounceListAdapter owner;

	AnnounceViewHolder(AnnounceListAdapter owner) {
		this.owner = owner;
	}
}
