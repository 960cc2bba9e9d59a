/*
 * Lists WeeklyProductData as rows of the yield_listview layout, caching each row's views in a
 * WeeklyProductViewHolder kept as the row's tag. Each row shows the weekly yield as a percentage,
 * the unit profit, the fund date and an up or down arrow chosen from the sort flag.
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
import com.zentalin.android.directbank.model.WeeklyProductData;

import java.text.DecimalFormat;
import java.util.List;

/** 周收益列表的适配器
 */
public class WeeklyProductAdapter extends BaseAdapter{
	
	private Context context;
	private List<WeeklyProductData>products;
	/**
	 * Reassigned on every getView call and used only within it.
	 */
	private WeeklyProductViewHolder holder;
	
	
	public WeeklyProductAdapter(Context context,List<WeeklyProductData>products){
		this.context = context;
		this.products = products;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.yield_listview,null);
			holder = new WeeklyProductViewHolder(this);
			holder.number = (TextView) convertView.findViewById(R.id.number_listItem);
			holder.yieldValue = (TextView) convertView.findViewById(R.id.yield_number);
			holder.date = (TextView) convertView.findViewById(R.id.yield_time);
			holder.image = (ImageView) convertView.findViewById(R.id.yield_image);
			convertView.setTag(holder);
		}else{
			holder = (WeeklyProductViewHolder) convertView.getTag();
		}
		
		WeeklyProductData data = products.get(position);
		// The yield string is parsed as a fraction and scaled to percent: 0.0325 becomes 3.25,
		// which is formatted with four decimals as 3.2500%. A non-numeric or null value makes
		// parseFloat throw.
		float yield = Float.parseFloat(data.getWeekYield());
		DecimalFormat df = new DecimalFormat("##0.0000");
		String temp = df.format(yield*100);
		holder.number.setText(temp+"%");
		holder.yieldValue.setText(data.getUnitProfit());
		holder.date.setText(data.getFundDate());
		// Only the exact flag 2 picks the down arrow; any other non-null value gets the up arrow.
		if(data.getOrId().equals("2")){//排序标识：1；升序；2；降序
			holder.image.setImageResource(R.drawable.arrows_down);
		}else{
			holder.image.setImageResource(R.drawable.arrows_up);
		}
		
		return convertView;
	}

}
