/*
 * DalreLia action that scrolls rightScrollView down by 60% of its width, truncated: a
 * 333-pixel-wide view moves 199 pixels.
 */
package com.zentalin.android.directbank;

import cn.bqd.dalrelia.doAction;

//向下滚动的动作
class ScrollDownAction implements doAction{
	final Activity_changetelnum_bflogin activity;
	ScrollDownAction(Activity_changetelnum_bflogin activity){
		this.activity=activity;
	}
	@Override
	public void doActionFunction() {//向下滑动
		int nDy=(int)(activity.rightScrollView.getWidth()*0.6);
		activity.rightScrollView.scrollBy(0,nDy);
	}
}
