/*
 * Gives empty versions of the three ViewPager page callbacks, so a subclass overrides only the
 * ones it needs; FragmentViewPagerAdapter forwards each event when a listener is set.
 */
package com.zentalin.android.directbank.adapter;

/**
 * 对FragmentViewPagerAdapter中OnPageChangeListener的包装，用来将
 * ViewPager的页面改变事件通知给监听者
 */
public class PageChangeListener {

	public void onPageSelected(int position) {

	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	public void onPageScrollStateChanged(int state) {

	}
}
