/*
 * Scrolls the left fragment's scrollView back up by one step each time the DalreLia library calls
 * doActionFunction.
 */
package com.zentalin.android.directbank;

import cn.bqd.dalrelia.doAction;

class ChangePhoneLeftScrollUpAction implements doAction {
	
	final Fragment_changephone_left fragment;
	
	ChangePhoneLeftScrollUpAction(Fragment_changephone_left fragment) {
		this.fragment = fragment;
	}

	@Override
	public void doActionFunction() {
		// Uses the same step as ChangePhoneLeftScrollDownAction in the opposite direction, so one of each
		// returns to the start.
		int h1 = (int) (fragment.rootView.getWidth()
				* 0.2);
		// A 1080 px wide root view gives a step of 216 px upward.
		fragment.scrollView.scrollBy(0, -h1);		
		
	}
	
}
