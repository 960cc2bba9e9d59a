package com.zentalin.android.directbank;

import cn.bqd.dalrelia.doAction;

class ScrollUpAction2 implements doAction {
	
	final Fragment_changephone_left fragment;
	
	ScrollUpAction2(Fragment_changephone_left fragment) {
		this.fragment = fragment;
	}

	@Override
	public void doActionFunction() {
		// Uses the same step as ScrollDownAction2 in the opposite direction, so one of each
		// returns to the start.
		int h1 = (int) (fragment.rootView.getWidth()
				* 0.2);
		fragment.scrollView.scrollBy(0, -h1);		
		
	}
	
}
