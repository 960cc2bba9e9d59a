/*
 * When the phone field loses focus, either shows a hint about its contents or starts
 * CheckRegisterTask with a one-element Integer array.
 */
package com.zentalin.android.directbank;

import android.view.View;

import com.zentalin.android.directbank.util.Utils;

class PhoneFocusListener
  implements View.OnFocusChangeListener
{
  final FindLogPswActivity activity;

  PhoneFocusListener(FindLogPswActivity activity)
  {
    this.activity = activity;
  }

  public void onFocusChange(View v, boolean hasFocus) {
	
	  if(!hasFocus){
		  if  (this.activity.phone.getText().toString().equals("")||this.activity.phone.getText().toString() == null) {  
			  Utils.showMessage(this.activity, "还没输入手机号怎么玩呀");
		  }
		  else {
			// A trimmed length of 1 to 10 shows the eleven-digit hint. A length of 11 or more, or
			// a value of only spaces (trimmed length 0), starts the registration check.
			if(this.activity.phone.getText().toString().trim().length()<11 && this.activity.phone.getText().toString().trim().length()>=1)
				Utils.showMessage(this.activity, "请输入11位数的手机号哦");
			else {
				new CheckRegisterTask(this.activity).execute(new Integer[]{Integer.valueOf(0)});  
				
			}	
		  }
	  }
  }
  
}
