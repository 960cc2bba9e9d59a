/*
 * Password-management menu that reuses the bank-card manager layout with its own title. Each of
 * its three entries hands Utils.onClickView a callback built from this activity, and back returns
 * to HomenewActivity.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.util.Utils;

public class Activity_psw_manager extends BaseActivity {
	private TextView title, quit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//加入页面管理类
 	    ActivityCollector.getInstance().addActivity(this);
 	    
		setContentView(R.layout.activity_bankcard_manager);
		title = (TextView) findViewById(R.id.top_bar_center_text);
		quit = (TextView) findViewById(R.id.top_bar_quit);

		title.setText("密码管理");
		quit.setVisibility(View.GONE);
	}

	/**
	 * Both trade-password entries pass 0 to Utils.onClickView and the login-password reset passes
	 * 1; each callback object receives this activity.
	 */
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.activity_bankcard_manager_01:// 重置交易密码
			Utils.onClickView(this, new OpenResetDealPasswordCallback(this), 0);
			break;
		case R.id.activity_bankcard_manager_02:// 修改交易密码
			Utils.onClickView(this, new OpenChangeTradePasswordCallback(this), 0);
			break;
		case R.id.activity_bankcard_manager_03:// 重置登陆密码
			Utils.onClickView(this, new OpenResetLoginPasswordCallback(this), 1);
			break;
		case R.id.top_bar_back_button:// 返回键
			 intent = new Intent(Activity_psw_manager.this,
					HomenewActivity.class);
			startActivity(intent);
			Activity_psw_manager.this.finish();
			break;
		}

	}// ---onclick

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and opens HomenewActivity, the same as the top-bar button,
		// instead of returning to the screen below.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Intent intent = new Intent(Activity_psw_manager.this,
					HomenewActivity.class);
			startActivity(intent);
			Activity_psw_manager.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
