/*
 * Scrolls the left fragment's scrollView down by one step each time the DalreLia library calls
 * doActionFunction.
 */
package com.zentalin.android.directbank;

import cn.bqd.dalrelia.doAction;

class ChangePhoneLeftScrollDownAction implements doAction {
	
	final Fragment_changephone_left fragment;
	
	ChangePhoneLeftScrollDownAction(Fragment_changephone_left fragment) {
		this.fragment = fragment;
	}

	@Override
	public void doActionFunction() {
		// Each step is 20% of the root view's width, so a view 1080 px wide scrolls by 216 px.
		int h1 = (int) (fragment.rootView.getWidth()
				* 0.2);
		// A positive y raises scrollY, which shows the content further down.
		fragment.scrollView.scrollBy(0, h1);}
	
}
