/*
 * Caches the four views of one valid-card row so ValidCardAdapter can refill a recycled row
 * without new lookups.
 */
package com.zentalin.android.directbank.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ValidCardViewHolder {
	
	final ValidCardAdapter adapter;
	TextView cardName;
	TextView lastNum;
	ImageView cardImage;
	ImageView checkImage;
	
	ValidCardViewHolder(ValidCardAdapter adapter){
		this.adapter = adapter;
	}
}
