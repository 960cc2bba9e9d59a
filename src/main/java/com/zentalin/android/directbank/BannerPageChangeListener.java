/*
 * Updates the banner's indicator dots when a page is selected, giving the dot at the selected
 * index the p1 drawable and the others p2.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.adapter.PageChangeListener;

class BannerPageChangeListener extends PageChangeListener
{
  final HomenewActivity activity;

  BannerPageChangeListener(HomenewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageSelected(int i) {
    System.out.println("Extra...i: " + i); for (int j = 0; j < this.activity.indicators.length; j++) {
      // The selected index i must lie within indicators, or this throws
      // ArrayIndexOutOfBoundsException.
      this.activity.indicators[i].setBackgroundResource(R.drawable.p1);
      if (i == j)
        continue;
      this.activity.indicators[j].setBackgroundResource(R.drawable.p2);
    }
  }
}
