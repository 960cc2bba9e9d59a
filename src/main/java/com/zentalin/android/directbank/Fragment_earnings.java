/*
 * Shows income totals and an income history list: onCreateView starts EarningsLoadTask with this
 * fragment and binds IcollListAdapter to the incomes list, and refreshList tells the adapter that
 * list has changed.
 */
package com.zentalin.android.directbank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zentalin.android.directbank.adapter.IcollListAdapter;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.model.HistoryIncome;
import com.zentalin.android.directbank.model.Icoll;

import java.util.ArrayList;
import java.util.List;

public class Fragment_earnings extends Fragment{
	private IcollListAdapter adapter;
	private ListView listView;
	MyApplication app;

	final void refreshList() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_earnings, null);
		app = (MyApplication) getActivity().getApplication();
		listView = (ListView) view.findViewById(R.id.list);

		totalIncomeView = (TextView)view.findViewById(R.id.num_all);
		weekIncomeView = (TextView)view.findViewById(R.id.num_week);
		monthIncomeView = (TextView)view.findViewById(R.id.num_month);

		// The adapter wraps this same incomes list object, so entries added to it later appear
		// once refreshList is called.
		new EarningsLoadTask(this)
				.execute(new Integer[] { 0 });
		adapter = new IcollListAdapter(getActivity(), incomes);
		listView.setAdapter(adapter);
		return view;
	}

	/**
	 * incomes starts empty and incomeSummary null; nothing in this class fills them.
	 */
	TextView totalIncomeView, weekIncomeView, monthIncomeView;
	HistoryIncome incomeSummary;
	List<Icoll> incomes = new ArrayList<Icoll>();
}
