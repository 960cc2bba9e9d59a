/*
 * Shows a phone-number change screen with two tab buttons that swap which fragment fills
 * R.id.replece_fragment: the left button loads Fragment_changephone_left and the right one loads
 * Fragment_changephone_right. onCreate opens the left tab by calling onClick itself. The top-bar
 * back case and the back key both go to HomenewActivity.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zentalin.android.directbank.common.ActivityCollector;

/**
 *手机号变更
 */
public class Activity_change_phonenumber extends FragmentActivity{
	
	private TextView titleView;
	private TextView quitView;
	
	private Button leftButton;
     private Button rightButton;
	
	private FragmentManager fragmentManager;
		private FragmentTransaction transaction;
		

	@Override
	protected void onPause() {
		super.onPause();
	}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			//添加到栈中,统一管理
	        ActivityCollector.getInstance().addActivity(this);
			//加载布局文件
			setContentView(R.layout.activity_change_phonenumber);

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
			
			//初始化中间标题等
			titleView = (TextView)findViewById(R.id.top_bar_center_text);
			quitView = (TextView)findViewById(R.id.top_bar_quit);
			
			titleView.setText("手机号变更");
		    //退出账号
		    quitView.setVisibility(View.GONE);
			  rightButton = (Button)findViewById(R.id.iamge_right);
			  leftButton = (Button)findViewById(R.id.iamge_left);
		   
			 // Calling onClick directly with leftButton runs the left-tab case, so the left
			 // fragment and its button backgrounds are in place on first display.
			 onClick(leftButton);
		}


		public void onClick(View view){
			switch (view.getId()) {
			case R.id.iamge_left:
				// A fresh transaction is begun on each click, since a committed
				// FragmentTransaction cannot be committed again. replace removes whichever
				// fragment was there and adds a new instance.
				fragmentManager = getSupportFragmentManager();
				transaction = fragmentManager.beginTransaction();
				// The two tabs swap drawables: the left case gives leftButton _02 and rightButton
				// _01, and the right case does the reverse.
				leftButton.setBackgroundResource(R.drawable.change_phone_left_02);
				rightButton.setBackgroundResource(R.drawable.change_phone_right_01);
				 transaction.replace(R.id.replece_fragment, new Fragment_changephone_left());
				transaction.commit();
				break;
			case R.id.iamge_right:
				fragmentManager = getSupportFragmentManager();
				transaction = fragmentManager.beginTransaction();
				leftButton.setBackgroundResource(R.drawable.change_phone_left_01);
				rightButton.setBackgroundResource(R.drawable.change_phone_right_02);
				 transaction.replace(R.id.replece_fragment, new Fragment_changephone_right());
				transaction.commit();
			
				break;
			case R.id.top_bar_back_button:
				startActivity(new Intent(Activity_change_phonenumber.this,HomenewActivity.class));
				finish();
				break;
			}
		}
		//按返回键事件
		@Override
		public boolean onKeyDown(int key, KeyEvent event){
			// Returning true after finish consumes the back key; other keys fall through to
			// FragmentActivity.
			if (key == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
			 startActivity(new Intent(this, HomenewActivity.class));
			finish();
			} else {
			return super.onKeyDown(key, event);
			}
			return true;
			}
		}
