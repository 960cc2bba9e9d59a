/*
 * Clears the global AppConfig.showDetail flag when the sliding menu opens; MenuClosedListener sets
 * it back when the menu closes.
 */
package com.zentalin.android.directbank;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import com.zentalin.android.directbank.common.AppConfig;

class MenuOpenListener
  implements SlidingMenu.OnOpenListener
{
  final HomenewActivity activity;

  MenuOpenListener(HomenewActivity activity)
  {
    this.activity = activity;
  }

  public void onOpen() {
    AppConfig.showDetail = false;
  }
}
