/*
 * Holds the percentage, unit-profit, date and arrow views of one weekly yield row so
 * WeeklyProductAdapter can refill a recycled row.
 */
package com.zentalin.android.directbank.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** 周收益列表的ViewHolder
 */
class WeeklyProductViewHolder{
	
	final WeeklyProductAdapter adapter;
	
	TextView number;
	TextView yieldValue;
	TextView date;
	ImageView image;
	WeeklyProductViewHolder(WeeklyProductAdapter adapter){
		this.adapter = adapter;
	}
}
