/*
 * Binds ValidCardData to rows of the same recharge_cash_listview layout the cash-card list uses,
 * but fills only the bank name and masked card number, leaving the amount field as the layout has
 * it. Row views are cached in a ValidCardViewHolder kept as the row's tag, and each getView starts
 * an AsyncImageLoader whose ValidCardImageCallback sets the logo.
 */
package com.zentalin.android.directbank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentalin.android.directbank.R;
import com.zentalin.android.directbank.model.ValidCardData;
import com.zentalin.android.directbank.util.AsyncImageLoader;
import com.zentalin.android.directbank.util.Utils;

import java.util.List;

/** 有效银行卡列表适配器
 */
public class ValidCardAdapter extends BaseAdapter{

	private Context context;
	private List<ValidCardData>cards;
	/**
	 * Reassigned on every getView call and read only within it.
	 */
	private ValidCardViewHolder holder;
	
	public ValidCardAdapter(Context context,List<ValidCardData>cards){
		this.context = context;
		this.cards = cards;
	}
	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.recharge_cash_listview,null);
			holder = new ValidCardViewHolder(this);
			holder.cardName = (TextView) convertView.findViewById(R.id.bankc_card_name);
			holder.lastNum = (TextView) convertView.findViewById(R.id.bankc_last_num);
			holder.cardImage = (ImageView) convertView.findViewById(R.id.bankc_card_img);
			holder.checkImage = (ImageView) convertView.findViewById(R.id.check);
			convertView.setTag(holder);
		}else{
			holder = (ValidCardViewHolder) convertView.getTag();
		}
		
		ValidCardData data = cards.get(position);
		String cardName = data.getCardBank();
		holder.cardName.setText(cardName);
		holder.lastNum.setText(Utils.maskBankCard(data.getCardNo()));
		
		// Logo plus position: for example, a logo of x.png at position 2 gives x.png2. The
		// callback looks the view up by this exact string, so a row recycled for another position
		// is skipped.
		holder.cardImage.setTag(data.getLogo()+position);
		AsyncImageLoader imageLoader = new AsyncImageLoader(new ValidCardImageCallback(this,parent,data,position));
		imageLoader.loadImage(data.getLogo());
		return convertView;
	}

}
