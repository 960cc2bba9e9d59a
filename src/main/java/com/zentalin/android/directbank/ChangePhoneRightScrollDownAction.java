/*
 * Scrolls the right fragment's scrollView down one step each time the DalreLia library calls
 * doActionFunction. The step is three times the left fragment's step.
 */
package com.zentalin.android.directbank;

import cn.bqd.dalrelia.doAction;

class ChangePhoneRightScrollDownAction implements doAction {
    final Fragment_changephone_right fragment;

    ChangePhoneRightScrollDownAction(Fragment_changephone_right fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doActionFunction() {
        // Scrolls down by 60% of the root view's width, truncated; a width of 1080 gives 648.
        int height = new Double(0.6D * fragment.rootView.getWidth()).intValue();
        fragment.scrollView.scrollBy(0, height);
    }
}
