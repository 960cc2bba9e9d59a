/*
 * Shows one text value taken from the fragment arguments: onCreateView inflates the layout, and
 * onActivityCreated fills the TextView from the "wanfen" entry.
 */
package com.zentalin.android.directbank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Fragment_wallet_no extends Fragment {
	private View rootView;
	private TextView yieldRightText;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frgment_wallet_no, null);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		 yieldRightText = (TextView)rootView.findViewById(R.id.yield_right);
		 // Arguments must be set before the fragment is shown; otherwise getArguments() returns
		 // null and the next line fails.
		 Bundle bundle=getArguments();
		 yieldRightText.setText(bundle.getString("wanfen"));
	}
}
