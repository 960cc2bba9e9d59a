/*
 * Holds the views of one inflated card row so CashCardAdapter can refill a recycled row without
 * looking them up again.
 */
package com.zentalin.android.directbank.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CashCardViewHolder {
	
	final CashCardAdapter adapter;
	TextView cardName;
	TextView lastNum;
	TextView money;
	ImageView cardImage;
	ImageView checkImage;
	
	CashCardViewHolder(CashCardAdapter adapter){
		this.adapter = adapter;
	}
}
