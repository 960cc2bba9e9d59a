/*
 * Caches the six TextViews of one trade row so TradeAdapter can refill a recycled row directly.
 */
package com.zentalin.android.directbank.adapter;

import android.widget.TextView;

class TradeViewHolder {
	
	final TradeAdapter adapter;
	TextView time;
	TextView card;
	TextView money;
	TextView type;
	TextView result;
	TextView balance;
	
	TradeViewHolder(TradeAdapter adapter){
		this.adapter = adapter;
	}
}
