/*
 * Binds a list of AnnounceData entries to list rows, one row per entry in list order, with the
 * position used as the item id. getView inflates a row only when no recycled view is given. It
 * stores the row's child views in an AnnounceViewHolder set as the row's tag, and on reuse reads
 * them back from the tag. The flag icon is hidden for every row when hideFlag is set; otherwise it
 * is hidden only for entries whose status is "1".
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
import com.zentalin.android.directbank.model.AnnounceData;

import java.util.List;

public class AnnounceListAdapter extends BaseAdapter {

	private Context context;
	private List<AnnounceData> announces;
	/**
	 * Reassigned on each getView call, so it only refers to the row currently being bound.
	 */
	private AnnounceViewHolder holder = null;
	private boolean hideFlag;

	public AnnounceListAdapter(Context context, List<AnnounceData> announces, boolean hideFlag) {
		this.context = context;
		this.announces = announces;
		this.hideFlag = hideFlag;
	}

	@Override
	public int getCount() {
		return announces.size();
	}

	@Override
	public Object getItem(int position) {
		return announces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its holder as its tag, so the findViewById lookups run
		// once per inflated row.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.announce_listview, null);
			holder = new AnnounceViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.item_ann_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.item_ann_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.item_ann_time);
			holder.flagView = (ImageView) convertView.findViewById(R.id.item_ann_flag);
			convertView.setTag(holder);
		} else {
			holder = (AnnounceViewHolder) convertView.getTag();
		}
		AnnounceData announce = announces.get(position);
		holder.titleView.setText(announce.getAdpName());
		holder.contentView.setText(announce.getAContent().toString().trim());
		holder.timeView.setText(announce.getACreatedate());
		// Visibility is set on every path, so a reused row never keeps the flag state of the entry
		// it showed before.
		if (hideFlag) {
			holder.flagView.setVisibility(View.GONE);
		} else {
			if ("1".equals(announce.getStatus())) {
				holder.flagView.setVisibility(View.GONE);
			} else {
				holder.flagView.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
}
