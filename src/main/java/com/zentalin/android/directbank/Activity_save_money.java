/*
 * Hosts the recharge or withdrawal form. The int extra "flag" picks the fragment: 0 puts
 * Fragment_save_money in the container, and 1 puts Fragment_trade_money there with the "balance"
 * extra as its argument. Any other value, including the default of 3 when the extra is absent,
 * leaves the container empty and the title unset. The button label comes from "name_button". Back,
 * whether from the key or the top-bar button, opens MyAccountNewActivity and finishes this
 * activity.
 */
package com.zentalin.android.directbank;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zentalin.android.directbank.common.ActivityCollector;

public class Activity_save_money extends FragmentActivity  {
	private TextView nameText, titleText;
	private Button confirmButton;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private Fragment_save_money saveFragment;
	private Fragment_trade_money tradeFragment;
	private int flag;
	private String balance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_money);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		 titleText = (TextView) findViewById(R.id.top_bar_center_text);
		nameText = (TextView) findViewById(R.id.top_bar_quit);
		
		nameText.setVisibility(View.GONE);
		saveFragment = new Fragment_save_money();
		tradeFragment = new Fragment_trade_money();
		// The top_bar_quit view was hidden just above but still receives the "name" extra as its
		// text.
		nameText.setText(getIntent().getStringExtra("name"));
		confirmButton = (Button) findViewById(R.id.name_button);
		confirmButton.setText(getIntent().getStringExtra("name_button"));
		fragmentManager = getSupportFragmentManager();
		// The transaction is committed only inside the flag 0 or flag 1 branch.
		transaction = fragmentManager.beginTransaction();
		balance = getIntent().getStringExtra("balance");
		flag = getIntent().getIntExtra("flag", 3);
		if (flag == 0) {
			titleText.setText("充值");
			transaction.replace(R.id.cave_money_fragment, saveFragment);
			transaction.commit();
		} else if (flag == 1) {
			titleText.setText("提现");
			transaction.replace(R.id.cave_money_fragment, tradeFragment);
			// Arguments are attached before commit, while the fragment is not yet added, which is
			// when setArguments is allowed.
			Bundle b = new Bundle();
			b.putString("balance", balance);
			tradeFragment.setArguments(b);
			transaction.commit();
		}

	}

	 public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_back_button:
			startActivity(new Intent(this, MyAccountNewActivity.class));
			finish();
			break;
		case R.id.name_button:
			// The toast shows on every confirm tap, whatever the flag.
			Toast.makeText(getApplicationContext(), "点击了确认按钮",   
				     Toast.LENGTH_SHORT).show(); 
			// Only recharge (flag 0) shows the success dialog; with flag 1 a tap only shows the
			// toast.
			if (flag == 0) {
				View layout = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.dialog_save_money_succese, null);
				Button btn = (Button) layout.findViewById(R.id.button01);
				Dialog dialog = new Dialog(this, R.style.dialog);
				// Back cannot close the dialog, so only the button's
				// RechargeSuccessDismissListener, which is given this activity and the dialog, can
				// dismiss it.
				dialog.setCancelable(false);
				dialog.setContentView(layout);
				dialog.show();
				btn.setOnClickListener(new RechargeSuccessDismissListener(this, dialog));
				
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same as the top-bar back button, and returning true consumes the
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, MyAccountNewActivity.class));
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
