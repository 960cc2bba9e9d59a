/*
 * DalreLia action that scrolls rightScrollView up by 60% of its width, truncated: a 333-pixel-wide
 * view scrolls by -199.
 */
package com.zentalin.android.directbank;

import cn.bqd.dalrelia.doAction;

//向上滚动的动作
class ScrollUpAction implements doAction{
	final Activity_changetelnum_bflogin activity;
	ScrollUpAction(Activity_changetelnum_bflogin activity){
		this.activity=activity;
	}
	@Override
	public void doActionFunction() {//向上滑动
		int nDy=(int)(activity.rightScrollView.getWidth()*0.6);
		activity.rightScrollView.scrollBy(0,-nDy);
	}
}
