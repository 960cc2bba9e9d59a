/*
 * A welcome-pager page that only inflates fragment_3; attachToRoot is false because the fragment
 * manager adds the returned view to the container itself.
 */
package com.zentalin.android.directbank.welcom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentalin.android.directbank.R;

/**
 * Welcome page 3 of 4: a picture page only; the last page (Fragment4) leaves the pager.
 */
public class Fragment3 extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_3, container, false);
	}
}
