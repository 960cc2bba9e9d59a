/*
 * Caches the three child views of one income row; IcollListAdapter fills it once and stores it as
 * the row's tag.
 */
package com.zentalin.android.directbank.adapter;

import android.widget.TextView;

class IcollViewHolder {

	TextView dateView;
	TextView profitView;
	TextView giftView;

	final IcollListAdapter owner;

	IcollViewHolder(IcollListAdapter owner) {
		this.owner = owner;
	}
}
