/*
 * Supplies ViewPager pages from a list of fragments. The page count is the list size, and position
 * n returns the nth fragment.
 */
package com.zentalin.android.directbank.welcom;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments = new ArrayList<Fragment>();

	public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		// The list passed in is stored as is, not copied.
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// There is no bounds check, because the pager asks only for positions below getCount.
		return fragments.get(position);
	}

}
