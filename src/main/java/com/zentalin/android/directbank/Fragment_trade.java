/*
 * Shows a list screen that fills an ArrayAdapter with twenty numbered text rows and starts
 * TradeRecordTask with argument 0 when the view is created.
 */
package com.zentalin.android.directbank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.model.TradeRecord;

import java.util.ArrayList;
import java.util.List;

public class Fragment_trade extends Fragment {
	final void refreshList() {

	}

	private ArrayAdapter<String> listAdapter;
	private List<String> items;
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppContext.init(getActivity());
		View view = inflater.inflate(R.layout.fragment_trade, null);
		app = (MyApplication)getActivity().getApplication();
		listView = (ListView) view.findViewById(R.id.trade_listView);
		items = new ArrayList<String>();
		// With i from 0 to 19, the rows get the suffixes "--0" through "--19".
		for (int i = 0; i < 20; i++) {
			items.add("收支--" + i);
		}
		// The task is started before the adapter is attached; app and tradeRecord are
		// package-private so the task can use them.
		new TradeRecordTask(this).execute(new Integer[] { 0 });
		listAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, items);
		
		listView.setAdapter(listAdapter);
		return view;
	}

	MyApplication app;
	TradeRecord tradeRecord; 

}
