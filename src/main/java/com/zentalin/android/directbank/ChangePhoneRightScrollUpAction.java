/*
 * Scrolls the right fragment's scrollView up one step each time the DalreLia library calls
 * doActionFunction.
 */
package com.zentalin.android.directbank;

import cn.bqd.dalrelia.doAction;

class ChangePhoneRightScrollUpAction implements doAction {
    final Fragment_changephone_right fragment;

    ChangePhoneRightScrollUpAction(Fragment_changephone_right fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doActionFunction() {
        // Same distance as ChangePhoneRightScrollDownAction but upward, so the two cancel out.
        int height = new Double(0.6D * fragment.rootView.getWidth()).intValue();
        fragment.scrollView.scrollBy(0, -height);
    }
}
