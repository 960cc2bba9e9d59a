/*
 * Shows one row per Icoll entry with its fund date, the getYesProfit value prefixed by a yuan
 * sign, and a gift label for entries whose profit source is "2". Rows are reused through an
 * IcollViewHolder kept as each row's tag.
 */
package com.zentalin.android.directbank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentalin.android.directbank.R;
import com.zentalin.android.directbank.model.Icoll;

import java.util.List;

public class IcollListAdapter extends BaseAdapter {

	private Context context;
	private List<Icoll> icolls;
	private IcollViewHolder holder;

	public IcollListAdapter(Context context, List<Icoll> icolls) {
		this.context = context;
		this.icolls = icolls;
	}

	@Override
	public int getCount() {
		return icolls.size();
	}

	@Override
	public Object getItem(int position) {
		return icolls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Child views are looked up only when a row is first inflated; a recycled row supplies
		// them from its tag.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.shouyi_listview, null);
			holder = new IcollViewHolder(this);
			holder.dateView = (TextView) convertView.findViewById(R.id.time_listItem);
			holder.profitView = (TextView) convertView.findViewById(R.id.number_listItem);
			holder.giftView = (TextView) convertView.findViewById(R.id.huodong_pic_listItem);
			convertView.setTag(holder);
		} else {
			holder = (IcollViewHolder) convertView.getTag();
		}
		Icoll icoll = icolls.get(position);
		holder.dateView.setText(icoll.getFundDate());
		// The yuan sign is prepended by string concatenation, so a profit of "1.25" displays as
		// ¥1.25.
		holder.profitView.setText("¥"+icoll.getYesProfit());
		// Only a profit source of exactly "2" shows the label. Null, empty or any other value sets
		// empty text, which also clears a label left by the row's previous entry.
		if (icoll.getProfitFrom() != null && !icoll.getProfitFrom().equals("")
				&& icoll.getProfitFrom().equals("2")) {
			holder.giftView.setText("(活动赠送)");
		}else{
			holder.giftView.setText("");
		}
		return convertView;
	}
}
