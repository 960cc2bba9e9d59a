/*
 * Shows the result page after an operation, with its title, text and exit target chosen by the
 * "from" extra, which names the screen that opened it. onCreate splits the "tip_message" extra
 * into a headline and an amount, then sets the title. The back and confirm buttons share one
 * handler, which either opens the matching next screen or just closes this one. Each instance
 * registers itself with ActivityCollector when it is created.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zentalin.android.directbank.common.ActivityCollector;

public class SuccessActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleText, quitButton, contentText, amountText;
	private ImageButton backButton;
	private String tipMessage;
	private String fromPage;
	private Button confirmButton;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The default back handling runs first, and then the same routing as the back button. So
		// pressing back can still start the mapped destination screen.
		onClick(backButton);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_back_button:
		// Both buttons run one branch. The save and withdraw fragments lead to Activity_wallet.
		// FindLogPswActivity leads to LoginActivity with logFlag "login". The three card screens
		// and HomenewActivity lead to MyAccountNewActivity. Any other or missing "from" value only
		// finishes this page.
		case R.id.success_confirm:
			if (fromPage != null && !fromPage.equals("")) {
				if (fromPage.equals("Fragment_save_money")
						|| fromPage.equals("Fragment_trade_money")) {
					Intent intent = new Intent(this, Activity_wallet.class);
					startActivity(intent);
					finish();
				} else if (fromPage.equals("FindLogPswActivity")) {
					Intent intent = new Intent(this, LoginActivity.class);
					intent.putExtra("logFlag", "login");
					startActivity(intent);
					finish();
				} else if (fromPage.equals("Activity_change_bankcard")
						|| fromPage.equals("Activity_get_bankcard")
						|| fromPage.equals("Activity_add_bankcard")
						|| fromPage.equals("HomenewActivity")) {
					Intent intent = new Intent(this, MyAccountNewActivity.class);
					startActivity(intent);
					finish();
				} else {
					finish();
				}
			} else {
				finish();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.getInstance().addActivity(this);
		setContentView(R.layout.activity_success);
		tipMessage = getIntent().getStringExtra("tip_message");
		fromPage = getIntent().getStringExtra("from");
		titleText = (TextView) findViewById(R.id.top_bar_center_text);
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		backButton.setOnClickListener(this);
		quitButton = (TextView) findViewById(R.id.top_bar_quit);
		quitButton.setVisibility(View.GONE);
		confirmButton = (Button) findViewById(R.id.success_confirm);
		confirmButton.setOnClickListener(this);

		contentText = (TextView) findViewById(R.id.success_text);
		amountText = (TextView) findViewById(R.id.success_text_);

		// With "and" as a separator, "提现成功and100" shows "提现成功" in bold at size 20, and "100元" in
		// the second text view. Text without "and" goes whole into contentText, and amountText
		// keeps its layout text.
		if (tipMessage.contains("and")) {

			String parts[] = tipMessage.split("and");
			contentText.setText(parts[0]);
			contentText.setTextSize(20);
			contentText.getPaint().setFakeBoldText(true); // 左右结构

			amountText.setText(parts[1] + "元");

		} else {
			contentText.setText(tipMessage);

		}

		// Only the listed source names change the title; any other value keeps the layout's
		// default. Some sources, such as Fragment_changephone_right, get a title here but fall to
		// a plain finish in onClick.
		if (fromPage != null && !fromPage.equals("")) {
			if (fromPage.equals("Fragment_save_money")) {
				titleText.setText("充值成功");
			} else if (fromPage.equals("Fragment_trade_money")) {
				titleText.setText("提现成功");
			} else if (fromPage.equals("Fragment_changephone_right")) {
				titleText.setText("申请已受理");
			} else if (fromPage.equals("Fragment_changephone_left")) {
				// Hiding the back button leaves the confirm button, or the system back key, as the
				// way out for this source.
				backButton.setVisibility(View.GONE);
				titleText.setText("手机号修改成功");
			} else if (fromPage.equals("FindLogPswActivity")) {
				titleText.setText("找回登录密码");
				confirmButton.setText("登  录");
			} else if (fromPage.equals("Activity_add_bankcard")) {
				titleText.setText("新增银行卡");
			} else if (fromPage.equals("Activity_apply_unfreeze")) {
				titleText.setText("申请解冻");
			} else if (fromPage.equals("Activity_get_bankcard")) {
				titleText.setText("解绑银行卡");
			} else if (fromPage.equals("Activity_change_bankcard")) {
				titleText.setText("变更银行卡");
			} else if (fromPage.equals("Activity_reset_deal_password")) {
				titleText.setText("重置交易密码");
			} else if (fromPage.equals("Activity_reset_login_password")) {
				titleText.setText("登录密码修改成功");
			} else if (fromPage.equals("Activity_changetelnum_bflogin")) {
				titleText.setText("手机号变更");
			}
		}
		
		
	}
}
