/*
 * Runs as a titleless popup activity with dial, number and cancel entries. Tapping the number
 * starts a call intent, and any of the three entries, or any touch no view consumes, closes the
 * popup.
 */
package com.zentalin.android.directbank;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 客户服务电话弹框
 */
public class PhonePopupWindow extends Activity implements View.OnClickListener{
	private TextView dialView, numView, cancelView;// 打电话，电话号码，取消

	private LinearLayout popupLayout;//popup布局
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// ACTION_CALL places the call without showing the dialer and needs the CALL_PHONE
		// permission. finish() below runs for every entry, so dial and cancel only close the
		// popup.
		case R.id.pop_num:// 电话号码
			Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse(""));
			startActivity(intent);
			break;

		default:
			break;
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pop_phone);
		this.dialView = (TextView)this.findViewById(R.id.pop_dial);
		this.numView = (TextView)this.findViewById(R.id.pop_num);
		this.cancelView = (TextView)this.findViewById(R.id.pop_cancel);
		this.popupLayout = (LinearLayout)this.findViewById(R.id.pop_layout);
		
				
		// Giving the layout its own listener consumes taps on the popup body, so they show a toast
		// instead of reaching onTouchEvent and closing the window.
		this.popupLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
			}
		});
		
		this.dialView.setOnClickListener(this);
		this.numView.setOnClickListener(this);
		this.cancelView.setOnClickListener(this);
	}

	/**
	 * Called only for touches that no view consumed, so tapping empty space closes the popup.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	
}
