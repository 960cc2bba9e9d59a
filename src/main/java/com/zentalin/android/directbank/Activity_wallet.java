/*
 * Shows the wallet screen and sends the user on to recharge, withdrawal, login or registration
 * steps according to AppConfig's static hasLoggedIn, selectedIndex and selectedId. onCreate only
 * wires views and reads action strings, while loading happens in onResume. onResume runs
 * ActivityStatusTask every time. With a network it also runs WalletFundLoadTask when logged out,
 * or ProductStatusCheckTask and WalletAccountLoadTask when logged in, each given this activity.
 * extract and recharge both go through startTrade with id 1 or 2, and startTrade reads
 * walletBalance to decide on withdrawal.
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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.util.MessageDialog;
import com.zentalin.android.directbank.util.NetworkUtil;

public class Activity_wallet extends FragmentActivity implements View.OnClickListener {
	private int from;
	MyView_01 myView;
	String queryProductAction;
	String yesterdayIncomeAction;
	String queryWeeklyAction;
	/**
	 * dates and values each hold seven entries paired by index, with zero placeholders until
	 * filled.
	 */
	String[] dates = new String[] { "00/00", "00/00", "00/00", "00/00",
			"00/00", "00/00", "00/00" };
	Double[] values = new Double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	MyApplication app;
	Button tradeMoneyButton, saveMoneyButton;
	private ImageButton backButton;
	private View graphView;
	private TextView titleText;
	/**
	 * A copy of AppConfig.hasLoggedIn taken in onCreate; the methods below read AppConfig
	 * directly, so this copy can fall behind.
	 */
	private boolean loggedIn = false;
	private TextView businessRuleText;
	/** 页面管理器 */
	private FragmentManager fragmentManager;
	FragmentTransaction transaction;
	Fragment_wallet_no noFragment;
	Fragment_wallet_on onFragment;
	RelativeLayout incomeLayout;
	TextView incomeText;
	/**
	 * Balance and income are kept as two-decimal strings; walletBalance is parsed as a double in
	 * startTrade.
	 */
	String walletBalance = "0.00";
	String totalIncome = "0.00";
	String yesterdayProfit = "0.00";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.getInstance().addActivity(this);
		// init runs before the AppContext.getString calls further down.
		AppContext.init(this);
		setContentView(R.layout.activity_wallet);
		app = (MyApplication) getApplication();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		loggedIn = AppConfig.hasLoggedIn;
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.top_bar_center_text);
		titleText.setText("小胖挖宝");
		findViewById(R.id.top_bar_quit).setVisibility(View.GONE);
		graphView = findViewById(R.id.graph);
		graphView.setOnClickListener(this);
		businessRuleText = (TextView) findViewById(R.id.business_rule);
		businessRuleText.setOnClickListener(this);
		tradeMoneyButton = (Button)findViewById(R.id.trade_money_);
		saveMoneyButton =(Button) findViewById(R.id.save_money);
		queryProductAction = AppContext.getString(this,
				R.string.query_product_action);
		yesterdayIncomeAction = AppContext.getString(this,
				R.string.yesterday_income_action);
		queryWeeklyAction = AppContext.getString(this,
				R.string.query_weekly_action);
		from = getIntent().getIntExtra("from", 0);
		incomeLayout = (RelativeLayout) findViewById(R.id.shouyi);
		incomeText = (TextView) findViewById(R.id.shouyi_neirong);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (AppConfig.hasLoggedIn)
				startActivity(new Intent(this, MyAccountNewActivity.class));
			else
				startActivity(new Intent(this, HomenewActivity.class));
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, whether or not there is a network.
		new ActivityStatusTask(this).execute(new Integer[] { 0 });
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		// While selectedIndex stays 1, the zero-balance dialog shows again on each resume.
		// WalletResetCallback handles its button.
		if (AppConfig.selectedIndex == 1) {
			MessageDialog.show(this,
					null,
					"您的挖宝余额为零，不能提现哦",
					false, null,
					null, "知道了", new WalletResetCallback(this));
		}
		// With no network nothing loads, and the fields keep the values they already had.
		if (NetworkUtil.isNetworkAvailable(this)) {
			if (!AppConfig.hasLoggedIn) {
				new WalletFundLoadTask(this).execute(new String[0]);
			} else if (AppConfig.hasLoggedIn) {
				// The two tasks are started one after the other, each given this activity.
				new ProductStatusCheckTask(this).execute(new Integer[] { 0 });
				new WalletAccountLoadTask(this).execute(new String[0]);
			}
		}
	}

	/**
	 * Withdrawal entry point, which passes id 1 to startTrade.
	 */
	public void extract(View view) {
		startTrade(tradeMoneyButton, 1);
	}

	/**
	 * Recharge entry point, which passes id 2 to startTrade.
	 */
	public void recharge(View view) {
		startTrade(saveMoneyButton, 2);
	}

	/**
	 * id 1 means withdrawal. When logged in, selectedId chooses the path: "1" allows both actions,
	 * "7" or "A" allow only recharge, "2" shows a not-allowed dialog, and "5", "6" and "8" open
	 * other screens whatever the id. Any other selectedId does nothing.
	 */
	public void startTrade(Button button, int id) {
		// 先判断是否登陆
		if (AppConfig.hasLoggedIn) {
			// 已登陆，判断用户状态
			if ("1".equals(AppConfig.selectedId)) {
				if (id == 1) {
					// Withdrawal opens only when walletBalance parses above 0, so the "0.00" default
					// shows the zero-balance dialog. Non-numeric text throws
					// NumberFormatException.
					if(Double.parseDouble(walletBalance) > 0){
						Intent intent = new Intent(Activity_wallet.this, Activity_save_money.class);
						intent.putExtra("flag", 1);
						intent.putExtra("name", "提现");
						intent.putExtra("name_button", "确认提现");
						startActivity(intent);
					}else{
						MessageDialog.show(Activity_wallet.this,
								null,
								"您的挖宝余额为零，不能提现哦",
								false, null,
								null, "知道了", null);
					}
				} else {
					// Any id other than 1 is treated as recharge here.
					Intent intent = new Intent(Activity_wallet.this, Activity_save_money.class);
					intent.putExtra("flag", 0);
					intent.putExtra("name", "充值");
					intent.putExtra("name_button", "确认充值");
					startActivity(intent);
				}
				
			} else if ("5".equals(AppConfig.selectedId)){
				// Status "5" opens Activity_register_03 for both actions.
				Intent intent = new Intent(Activity_wallet.this, Activity_register_03.class);
				startActivity(intent);
			}
			else if ("2".equals(AppConfig.selectedId)) {
				MessageDialog.show(Activity_wallet.this,
						null,
						"当前状态不允许进行此操作哦",
						false, null,
						null, "知道了", null);
			} else if ("6".equals(AppConfig.selectedId)) {
				// Status "6" opens Activity_register_02 for both actions.
				Intent intent = new Intent(Activity_wallet.this, Activity_register_02.class);
				startActivity(intent);
			} else if ("7".equals(AppConfig.selectedId)
					|| "A".equals(AppConfig.selectedId)) {
				// Status "7" or "A" allows only id 2; withdrawal shows the not-allowed dialog.
				if (id == 2) {
					Intent intent = new Intent(Activity_wallet.this, Activity_save_money.class);
					intent.putExtra("flag", 0);
					intent.putExtra("name", "充值");
					intent.putExtra("name_button", "确认充值");
					startActivity(intent);
				} else {
					MessageDialog.show(Activity_wallet.this,
							null,
							"当前状态不允许进行此操作哦",
							false, null,
							null, "知道了", null);
				}
			} else if ("8".equals(AppConfig.selectedId)) {
				// Status "8" opens Activity_add_bankcard for both actions.
				Intent intent = new Intent(Activity_wallet.this, Activity_add_bankcard.class);
				startActivity(intent);
			}
		} else {
			// 未登陆，跳登陆界面
			Intent intent = new Intent(Activity_wallet.this, LoginActivity.class);
			// logFlag records the requested action, "tixian" for id 1 and "chongzhi" for any other
			// id.
			if (id == 1) {
				intent.putExtra("logFlag", "tixian");
			} else {
				intent.putExtra("logFlag", "chongzhi");
			}
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_back_button:
			// Same routing as the back key: account screen when logged in, home screen otherwise.
			if (AppConfig.hasLoggedIn)
				startActivity(new Intent(this, MyAccountNewActivity.class));
			else
				startActivity(new Intent(this, HomenewActivity.class));
			finish();
			break;
		case R.id.graph:
			// When logged out, a tap on the graph does nothing.
			if (AppConfig.hasLoggedIn) {
				startActivity(new Intent(this, Activity_earning_scafe.class));
			}
			break;
		case R.id.business_rule:
			Intent ruleIntent = new Intent(this, WebViewActivity.class);
			// from = 3 is the value passed to WebViewActivity for the business-rule page.
			ruleIntent.putExtra("from", 3);
			startActivity(ruleIntent);
			break;
		}
	}
}
