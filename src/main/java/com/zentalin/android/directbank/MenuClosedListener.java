/*
 * Sets the global AppConfig.showDetail flag to true when the sliding menu finishes closing;
 * MenuOpenListener clears it again on open.
 */
package com.zentalin.android.directbank;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import com.zentalin.android.directbank.common.AppConfig;

class MenuClosedListener
  implements SlidingMenu.OnClosedListener
{
  final HomenewActivity activity;

  MenuClosedListener(HomenewActivity activity)
  {
    this.activity = activity;
  }

  public void onClosed() {
    AppConfig.showDetail = true;
  }
}
