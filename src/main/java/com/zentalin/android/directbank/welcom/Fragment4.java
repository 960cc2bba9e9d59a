/*
 * Shows the last welcome page. A tap anywhere on it opens HomenewActivity and finishes the hosting
 * activity, so Back does not return to the welcome pages.
 */
package com.zentalin.android.directbank.welcom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentalin.android.directbank.HomenewActivity;
import com.zentalin.android.directbank.R;

public class Fragment4 extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_4, container, false);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), HomenewActivity.class);
				getActivity().startActivity(intent);
				getActivity().finish();
			}
		});
		return view;
	}
}
