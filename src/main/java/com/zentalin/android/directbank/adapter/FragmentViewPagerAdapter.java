/*
 * Drives a ViewPager whose pages are the root views of a fixed list of support fragments, and
 * relays page events to an optional PageChangeListener. The constructor registers the adapter as
 * both the pager's adapter and its page-change listener. instantiateItem adds a fragment to the
 * FragmentManager the first time its page is needed, and runs the transaction at once so the
 * fragment has a view to place. destroyItem only removes that view from the container and leaves
 * the fragment added. currentPosition records the selected page so onPageSelected can pause the
 * old fragment and resume the new one.
 */
package com.zentalin.android.directbank.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

//ViewPager适配器，用于在一个ViewPager中切换多个Fragment
public class FragmentViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

	/**
	 * Starts at 0 to match the pager's first page; onPageSelected pauses the fragment at this
	 * index before replacing it.
	 */
	private int currentPosition = 0;
    
    private List<Fragment> fragments;
    private PageChangeListener pageListener;
    private FragmentManager fragmentManager;
    private ViewPager viewPager;
    
    public void setPageListener(PageChangeListener pageListener) {
		this.pageListener = pageListener;
	}

	public FragmentViewPagerAdapter(FragmentManager fm, ViewPager vp, List<Fragment> fragments) {
        this.fragments = fragments;
        this.fragmentManager = fm;
        this.viewPager = vp;
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = fragments.get(position).getView();
		container.removeView(view);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = fragments.get(position);
		if (!fragment.isAdded()) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(fragment, fragment.getClass().getSimpleName());
			fragmentTransaction.commit();
			// Runs the add immediately so the fragment's view is created before getView is read
			// just below.
			fragmentManager.executePendingTransactions();
		}
		// A view that already has a parent is left where it is, so the same page view is never
		// added twice.
		if (fragment.getView().getParent() == null) {
			container.addView(fragment.getView());
		}
		return fragment.getView();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the fragment's view itself as the page key, so an identity check
		// links a page view to its key.
		return view == object;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageListener != null) {
			pageListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageListener != null) {
			pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Calls onPause and onResume on the fragments directly; the new page's fragment is resumed
		// only if it has already been added.
		fragments.get(currentPosition).onPause();
		if (fragments.get(position).isAdded()) {
			fragments.get(position).onResume();
		}
		currentPosition = position;
		if (pageListener != null) {
			pageListener.onPageSelected(position);
		}
	}
}
