/*
 * Caches the child views of one managed-card row; ManageCardListAdapter fills it once and stores
 * it as the row's tag.
 */
package com.zentalin.android.directbank.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 提高listview效率
 */

class CardViewHolder {

	TextView bankName;

	TextView bankNum;

	ImageView cardImage;
	
	ImageView cardBackground;

	final ManageCardListAdapter owner;

	CardViewHolder(ManageCardListAdapter owner) {
		this.owner = owner;
	}
}
