/*
 * Shows TradeData records as rows of the trade_listview layout, caching each row's views in a
 * TradeViewHolder kept as the row's tag. For each trade it fills the date, the masked card, the
 * formatted amount and a recharge or withdrawal label, then picks the result text, its color and
 * the balance source from the trade status.
 */
package com.zentalin.android.directbank.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentalin.android.directbank.R;
import com.zentalin.android.directbank.model.TradeData;
import com.zentalin.android.directbank.util.Utils;

import java.util.List;

/** 交易明细适配器
 */
public class TradeAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Overwritten on every getView call; a row's own holder is the one in its tag.
	 */
	private TradeViewHolder holder;
	private List<TradeData> trades;
	
	public TradeAdapter(Context context,List<TradeData>trades){
		this.context = context;
		this.trades = trades;
	}
	@Override
	public int getCount() {
		return trades.size();
	}

	@Override
	public Object getItem(int position) {
		return trades.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.trade_listview, null);
			holder = new TradeViewHolder(this);
			holder.time = (TextView) convertView.findViewById(R.id.trade_time);
			holder.card = (TextView) convertView.findViewById(R.id.trade_card);
			holder.money = (TextView) convertView.findViewById(R.id.trade_money);
			holder.type = (TextView) convertView.findViewById(R.id.trade_type);
			holder.result = (TextView) convertView.findViewById(R.id.trade_result);
			holder.balance = (TextView) convertView.findViewById(R.id.trade_balance);
			convertView.setTag(holder);
		}else{
			holder = (TradeViewHolder) convertView.getTag();
		}
		
		TradeData data = trades.get(position);
		holder.time.setText(data.getTradeDate());
		holder.card.setText(Utils.maskBankCardNumber(data.getTradeAmountNum()));
		holder.money.setText(Utils.formatAmount(data.getTradeAmount()));
		// Type codes 1 and 3 both get the recharge label; any other code, including unknown ones,
		// gets the withdrawal label. getTradeType must be non-null or equals throws.
		if(data.getTradeType().equals("1")||data.getTradeType().equals("3")){//1：充值；2:提现；3:收益转入/转出
			holder.type.setText("挖宝充值:");
		}else{
			holder.type.setText("挖宝提现:");
		}
		
		// Three outcomes: status 1 uses getBalance, while status 0 and every other value use
		// getBalance1; all three make the balance view visible.
		if(data.getTradeStatus().equals("1")){//1：交易成功
			holder.result.setText("成功");
			holder.result.setTextColor(Color.GREEN);
			
			holder.balance.setVisibility(View.VISIBLE);
			holder.balance.setText("¥"+Utils.formatAmount(data.getBalance()));
		}else if(data.getTradeStatus().equals("0")){
			holder.result.setText("失败");
			holder.result.setTextColor(Color.RED);
			
			holder.balance.setVisibility(View.VISIBLE);
			// Guards both the empty string and the literal four-letter text null, showing ¥0.00
			// instead of formatting them.
			if(data.getBalance1().equals("null")||data.getBalance1().length()==0){
				holder.balance.setText("¥0.00");
			}else{
				holder.balance.setText("¥"+Utils.formatAmount(data.getBalance1()));
			}
			
		}else{
			holder.result.setText("处理中");
			holder.result.setTextColor(Color.MAGENTA);
			
			//待处理时增加账户余额
			holder.balance.setVisibility(View.VISIBLE);
			if(data.getBalance1().equals("null")||data.getBalance1().length()==0){
				holder.balance.setText("¥0.00");
			}else{
				holder.balance.setText("¥"+Utils.formatAmount(data.getBalance1()));
			}
		}
		return convertView;
	}

}
