/*
 * Shows a list of announcements. onCreateView picks one of two query URLs from the "flag"
 * argument, builds the request parameters and binds an adapter over the shared announceList. Each
 * onResume empties that list and starts an AnnounceLoadTask, which is given this fragment.
 * refreshList copies entries from the announce field, when it is set, into the list and redraws
 * it.
 */
package com.zentalin.android.directbank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zentalin.android.directbank.adapter.AnnounceListAdapter;
import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.model.Announce;
import com.zentalin.android.directbank.model.AnnounceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment_announce extends Fragment {
	String queryUrl;
	List<AnnounceData> announceList = new ArrayList<AnnounceData>();
	private ListView announceListView;
	private AnnounceListAdapter adapter;
	Map<String, Object> queryParams = new HashMap<String, Object>();
	Announce announce;
	MyApplication app;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The list view is assigned only in onCreateView, which runs before onActivityCreated, so
		// it is non-null here.
		announceListView.setOnItemClickListener(new AnnounceItemClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppContext.init(getActivity());
		View rootView = inflater.inflate(R.layout.fragment_announce, null);
		app = (MyApplication) getActivity().getApplication();
		announceListView = (ListView) rootView.findViewById(R.id.announce_listView);
		// getArguments() must be non-null, or this line throws. With flag true only achannel is
		// sent. Otherwise customerId and the app key are added: from the application when
		// AppConfig.autoRefresh is set, else the fixed AppConfig values.
		if (getArguments().getBoolean("flag", false)) {
			queryUrl = AppContext.getString(getActivity(), R.string.query_announce_action_no);
			queryParams.put("achannel", "APP");
		} else {
			queryUrl = AppContext.getString(getActivity(), R.string.query_announce_action);
			queryParams.put("achannel", "APP");
			if (AppConfig.autoRefresh) {
				queryParams.put("customerId", app.getCustomerId());
				queryParams.put(AppConfig.appKeyValue, app.getAppKey());
			} else {
				queryParams.put("customerId", AppConfig.pendingValue);
				queryParams.put(AppConfig.appKeyValue, AppConfig.tempText);
			}
		}
		// The adapter holds this same announceList instance, so clear or addAll on it followed by
		// notifyDataSetChanged changes what the list shows.
		adapter = new AnnounceListAdapter(getActivity(), announceList, getArguments().getBoolean("flag", false));
		announceListView.setAdapter(adapter);

		return rootView;
	}

	final void refreshList() {
		if (announce != null) {
			List<AnnounceData> annList = announce.getAnnList();
			// An empty result keeps the current entries rather than clearing them. Because
			// onResume clears the list first, an empty load still ends with an empty list.
			if (!annList.isEmpty()) {
				announceList.clear();
				announceList.addAll(annList);
			}
		}
		// Runs even when announce is null, so the adapter redraws whether or not anything was
		// loaded.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Cleared on every resume so each reload starts from an empty list, which the list view
		// is told of at once.
		announceList.clear();
		adapter.notifyDataSetChanged();
		new AnnounceLoadTask(this).execute(0);
	}

}
