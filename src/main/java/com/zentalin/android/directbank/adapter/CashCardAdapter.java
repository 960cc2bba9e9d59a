/*
 * Binds a list of CashCardData to rows of the recharge_cash_listview layout. getView inflates a
 * row once, caches its views in a CashCardViewHolder kept as the row's tag, and reads them back
 * when the row is recycled. Each call fills the bank name, the masked card number and the
 * withdrawable amount, then starts an AsyncImageLoader whose CashCardImageCallback sets the logo.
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
import com.zentalin.android.directbank.model.CashCardData;
import com.zentalin.android.directbank.util.AsyncImageLoader;
import com.zentalin.android.directbank.util.Utils;

import java.util.List;

/** 提现银行卡列表适配器
 */
public class CashCardAdapter extends BaseAdapter{

	private Context context;
	private List<CashCardData>cards;
	/**
	 * Reassigned on every getView call and read only within that call; the holder that belongs to
	 * a row is the one stored in the row's tag.
	 */
	private CashCardViewHolder holder;
	
	public CashCardAdapter(Context context,List<CashCardData>cards){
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
			holder = new CashCardViewHolder(this);
			holder.cardName = (TextView) convertView.findViewById(R.id.bankc_card_name);
			holder.lastNum = (TextView) convertView.findViewById(R.id.bankc_last_num);
			holder.cardImage = (ImageView) convertView.findViewById(R.id.bankc_card_img);
			holder.checkImage = (ImageView) convertView.findViewById(R.id.check);
			holder.money = (TextView) convertView.findViewById(R.id.bankc_list_money);
			convertView.setTag(holder);
		}else{
			holder = (CashCardViewHolder) convertView.getTag();
		}
		
		CashCardData data = cards.get(position);
		String cardName = data.getCardBank();
		holder.cardName.setText(cardName);
		holder.lastNum.setText(Utils.maskBankCard(data.getCardNo()));
		holder.money.setText("("+data.getLimitCardSingle1()+"元可提现)");
		
		// The tag is the logo string with the position appended, so if the row has been recycled
		// for another position before the image arrives, the callback's lookup no longer finds it.
		holder.cardImage.setTag(data.getLogo()+position);
		AsyncImageLoader imageLoader = new AsyncImageLoader(new CashCardImageCallback(this,parent,data,position));
		imageLoader.loadImage(data.getLogo());
		return convertView;
	}

}
