/*
 * Focus listener for FindLogPswActivity's id field. On focus gain it suppresses the system
 * keyboard and shows a KeyboardHelper keyboard, and on focus loss it hides one.
 */
package com.zentalin.android.directbank;

import android.view.View;

import com.zentalin.android.directbank.util.KeyboardHelper;

class FindPswIdFocusListener
  implements View.OnFocusChangeListener
{
  /**
   * The owning activity; its activity, ctx and id members are passed to every KeyboardHelper built
   * here.
   */
  final FindLogPswActivity activity;

  FindPswIdFocusListener(FindLogPswActivity activity)
  {
    this.activity = activity;
  }

  public void onFocusChange(View v, boolean hasFocus) {
	  //获得焦点时隐藏系统键盘并显示自定义键盘，失去焦点时隐藏自定义键盘
	  if (hasFocus){
        // The system keyboard is suppressed first so only the custom keyboard shows for
        // id. Show and hide each build a new KeyboardHelper.
        this.activity.disableSoftInput(this.activity.id);
        this.activity.hideSoftInput();
        new KeyboardHelper(this.activity.activity, this.activity.ctx, this.activity.id).show();
	  }
	  else {
		  new KeyboardHelper(this.activity.activity, this.activity.ctx, this.activity.id).hide();
	  }
  }
  
}
