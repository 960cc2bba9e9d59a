/*
 * Hosts the welcome pages. Four fragments are created in order and handed to a ViewPagerAdapter,
 * which shows them in the ViewPager with Fragment4 as the last page.
 */
package com.zentalin.android.directbank.welcom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.zentalin.android.directbank.R;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerActivity extends FragmentActivity {

	private ViewPager viewPager;
	private Fragment1 fragment1;
	private Fragment2 fragment2;
	private Fragment3 fragment3;
	private Fragment4 fragment4;
	private PagerAdapter pagerAdapter;
	private List<Fragment> fragments = new ArrayList<Fragment>();

	private void initViews() {
		// Must run after setContentView, or the ViewPager is not found.
		viewPager = (ViewPager) findViewById(R.id.vp_activity);
		fragment1 = new Fragment1();
		fragment2 = new Fragment2();
		fragment3 = new Fragment3();
		fragment4 = new Fragment4();
		// List order is page order: fragment1 is position 0 and fragment4 is position 3.
		fragments.add(fragment1);
		fragments.add(fragment2);
		fragments.add(fragment3);
		fragments.add(fragment4);
		// The adapter keeps a reference to this same list, so later changes to fragments change
		// what the pager shows.
		pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager);
		initViews();

	}
}
