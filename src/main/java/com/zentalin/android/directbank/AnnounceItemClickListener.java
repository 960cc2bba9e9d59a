/*
 * Handles a tap on an announcement list row: unless the fragment's "flag" argument is true, it
 * first sends a read request for the row's ad id, then always opens NewsDetailActivity with the
 * tapped item.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AnnounceItemClickListener implements AdapterView.OnItemClickListener {
	
	final Fragment_announce fragment;
	
	AnnounceItemClickListener(Fragment_announce fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(
			AdapterView<?> parent, 
			View view,
			int position, 
			long id) {
		// A missing "flag" argument counts as false, so in that case the read request is sent.
		boolean flag = fragment.getArguments().getBoolean("flag", false);
		if(!flag) {
			
			String key = fragment.announceList.get(position).getAdId();
			new AnnounceReadTask(fragment).execute(new String[] { key });
		}
		Intent intent = new Intent(fragment.getActivity(),
				NewsDetailActivity.class);
		intent.putExtra("task", fragment.announceList.get(position));
		intent.putExtra("flag", 1);
		fragment.startActivity(intent);

	}

}
