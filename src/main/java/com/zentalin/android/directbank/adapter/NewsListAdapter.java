/*
 * Shows stored notices as list rows with title, content, a date cut to its first ten characters,
 * and an unread marker. Rows are reused through a NewsViewHolder kept as the row's tag. The marker
 * appears only for notices whose isread value is "否", the value that NoticeDao.markAsRead replaces
 * with "是".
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
import com.zentalin.android.directbank.model.Model_News;

import java.util.ArrayList;

//消息列表适配器
public class NewsListAdapter extends BaseAdapter {

	/**
	 * Created once from the constructor's context and reused for every row.
	 */
	private LayoutInflater inflater;
	private ArrayList<Model_News> news;

	public NewsListAdapter(Context context, ArrayList<Model_News> dataList) {
		inflater = LayoutInflater.from(context);
		this.news = dataList;
	}

	@Override
	public int getCount() {
		return news.size();
	}

	@Override
	public Object getItem(int position) {
		return news.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder;
		if (convertView == null) {
			holder = new NewsViewHolder(this);
			convertView = inflater.inflate(R.layout.fragment_listview_news_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.news_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.news_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.news_times);
			holder.flagView = (ImageView) convertView.findViewById(R.id.news_ishow);
			convertView.setTag(holder);
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}
		Model_News news = this.news.get(position);
		holder.titleView.setText(news.getTitle());
		holder.contentView.setText(news.getContent());
		// Keeps the first 10 characters; a shorter value is shown whole.
		if (news.getTimes().length() >= 10){
			holder.timeView.setText(news.getTimes().substring(0, 10));
		} else {
			holder.timeView.setText(news.getTimes());
		}
		// getIsread must not be null. Any value other than "否" uses INVISIBLE, which hides the
		// marker but keeps its space in the row layout.
		if (news.getIsread().equals("否")) {
			holder.flagView.setVisibility(View.VISIBLE);
		} else {
			holder.flagView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
