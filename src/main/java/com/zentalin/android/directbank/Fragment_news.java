/*
 * Lists stored notices: onCreateView initializes AppContext, reads every notice from NoticeDao on
 * the calling thread, and binds them through NewsListAdapter, with click, long-click and handler
 * objects all given this fragment.
 */
package com.zentalin.android.directbank;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zentalin.android.directbank.adapter.NewsListAdapter;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.database.NoticeDao;
import com.zentalin.android.directbank.model.Model_News;

import java.util.ArrayList;

public class Fragment_news extends Fragment {
	NoticeDao newsManager;//dao接口
	ListView listView;//公告列表
	NewsListAdapter newsAdapter;//适配器

	ArrayList<Model_News> newsList;
	int position;

	Model_News selectedNews;

	/**
	 * Created with the fragment instance, so it exists before onCreateView runs.
	 */
	Handler handler = new NewsListHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		AppContext.init(getActivity());
		View view = inflater.inflate(R.layout.fragment_news, null);

		newsManager = new NoticeDao(getActivity());
		listView = (ListView) view.findViewById(R.id.news_listView);
		// The list is read once each time the view is created.
		newsList = newsManager.getAllNews();
		newsAdapter = new NewsListAdapter(getActivity(), newsList);
		listView.setAdapter(newsAdapter);
		listView.setOnItemClickListener(new NewsItemClickListener(this));
		listView.setOnItemLongClickListener(new NewsItemLongClickListener(this)) ;
		return view;
	}
}
