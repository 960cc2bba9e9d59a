/*
 * Shows the account screen: the balance split into a large whole part and a small fractional part,
 * yesterday's income, the total, and entries to trade details, bank cards, the wallet, recharge,
 * withdrawal and unfreeze requests. onCreate registers the activity, secures the window, enables
 * StrictMode on newer devices and wires the views, then gives recharge, withdraw and apply their
 * own listeners. onResume starts three tasks, each built on this activity, every time the screen
 * comes to the foreground. refreshBalance reads incomeInfo, so that field must be assigned before
 * it runs. The back key and the top-bar back button both open the home screen and finish this one.
 */
package com.zentalin.android.directbank;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.model.YesterdayIncom;
import com.zentalin.android.directbank.util.MessageDialog;
import com.zentalin.android.directbank.util.Utils;

public class MyAccountNewActivity extends Activity implements OnClickListener {

	private TextView centerTitle;
	private TextView quitText;
	private ImageButton backButton;
	private View totalArea;
	private View bankManagerView;
	private View walletView;

	/**
	 * The balance is shown across two views: bigBalance holds the currency sign, the integer part
	 * and the point, and smallBalance the digits after the point, as filled by refreshBalance.
	 */
	TextView bigBalance;
	TextView smallBalance;
	TextView yesterdayIncome;
	TextView accountTotal;

	Button cashWithdrawButton;
	private Button reChargeButton;
	LoadingDialog loader = null;
	String statusText;
	boolean frozen;
	Button applyButton;
	TextView frozenLabel;
	View frozenArea;
	MyApplication app;

	/**
	 * Source of the balance and yesterday's profit; it is null until assigned, and refreshBalance
	 * dereferences it without a check.
	 */
	YesterdayIncom incomeInfo;

	RelativeLayout profitLayout;// 收益显示
	TextView profitText;// 收益内容

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		backButton.setOnClickListener(this);
		// A View keeps only one click listener, so this replaces the one set just above, and a
		// back-button tap opens home and finishes instead of reaching onClick.
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyAccountNewActivity.this,
						HomenewActivity.class);
				startActivity(intent);
				MyAccountNewActivity.this.finish();

			}
		});

		centerTitle = (TextView) findViewById(R.id.top_bar_center_text);
		centerTitle.setText("我的账户");
		quitText = (TextView) findViewById(R.id.top_bar_quit);
		quitText.setVisibility(View.GONE);

		// 收益总额
		totalArea = findViewById(R.id.total_area);
		// total_area, the bank manager row and the wallet view are routed to onClick, which
		// dispatches on the view id.
		totalArea.setOnClickListener(this);

		bankManagerView = findViewById(R.id.layout_bank_manager);
		bankManagerView.setOnClickListener(this);

		bigBalance = (TextView) findViewById(R.id.big_balance);
		smallBalance = (TextView) findViewById(R.id.small_balance);
		yesterdayIncome = (TextView) findViewById(R.id.yesterday_income);
		accountTotal = (TextView) findViewById(R.id.account_total);

		walletView = findViewById(R.id.qd_wallet_view);
		walletView.setOnClickListener(this);

		cashWithdrawButton = (Button) findViewById(R.id.cash_withdraw);
		// Both buttons get this here, but onCreate replaces these listeners right after initViews,
		// so recharge and withdraw taps do not reach onClick.
		cashWithdrawButton.setOnClickListener(this);

		reChargeButton = (Button) findViewById(R.id.re_charge);
		reChargeButton.setOnClickListener(this);

	}

	// 0: 冻结状态提示；其他: 余额为零提示
	final void showTradeBlockedDialog(int want) {
		if (want == 0)
			MessageDialog.show(this, null, "冻结状态不允许进行此交易哦", false,
					null, null, "知道了", null);
		else
			MessageDialog.show(this, null, "您的挖宝余额为零，不能提现哦", false,
					null, null, "知道了", null);

	}

	/**
	 * Requires incomeInfo and its balance string to be non-null.
	 */
	final void refreshBalance() {
		String s = incomeInfo.getBalance();

		if (s.contains(".")) {// 余额 12.88
			// split takes a regex, so the point is escaped. For "1234.5" the parts are "1234" and
			// "5": bigBalance shows "¥" plus the formatted "1234" and ".", and smallBalance shows
			// "5" unpadded.
			final String[] fs = s.split("\\.");// splits: 12, 88
			bigBalance.setText("¥" + Utils.formatAmount(fs[0]) + ".");

			smallBalance.setText(fs[1]);
		} else {
			// Without a point, a balance of "12" shows as "¥12." with "00", and the integer part
			// is not passed through formatAmount.
			bigBalance.setText("¥" + s + ".");
			smallBalance.setText("00");
		}

		yesterdayIncome
				.setText(Utils.formatAmountOrZero(incomeInfo.getYesProfit()));
		// The total shows the same balance string s, formatted the same way as yesterday's profit.
		accountTotal.setText(Utils.formatAmountOrZero(s));
	}

	@Override
	public void onClick(View v) {

		// Ids with no case are ignored. Several entries hand a callback built on this activity to
		// Utils.onClickView instead of starting an activity directly.
		switch (v.getId()) {
		case R.id.total_area:
			// 收益总额进入交易明细
			startActivity(new Intent(MyAccountNewActivity.this,
					TradeDetailActivity.class));
			break;
		case R.id.layout_bank_manager:
			Utils.onClickView(this, new BankcardCallback(this));
			break;
		case R.id.qd_wallet_view:
			Intent intent2 = new Intent(MyAccountNewActivity.this,
					Activity_wallet.class);
			intent2.putExtra("from", 1);
			startActivity(intent2);
			break;
		case R.id.my_news:// 消息公告
			startActivity(new Intent(MyAccountNewActivity.this,
					NewsAnnounceActivity.class));
			break;
		case R.id.my_info_change:// 信息管理
			Utils.onClickView(this, new InfoManageNewCallback(this));

			break;
		case R.id.my_phone_change:
			Utils.onClickView(this, new ChangePhoneCallback(this));
			break;
		case R.id.my_psw_manage:
			Utils.onClickView(this, new PswManageNewToggle(this));
			break;
		case R.id.my_psw_manage_01:
			startActivity(new Intent(MyAccountNewActivity.this,
					Activity_reset_deal_password.class));
			break;
		case R.id.my_psw_manage_02:
			startActivity(new Intent(MyAccountNewActivity.this,
					Activity_change_tradepassword.class));
			break;
		case R.id.my_psw_manage_03:
			startActivity(new Intent(MyAccountNewActivity.this,
					Activity_reset_login_password.class));
			break;
		case R.id.my_check_version: // 版本检查
			startActivity(new Intent(MyAccountNewActivity.this,
					Activity_check_version.class));
			break;
		case R.id.my_feed_back:// 意见反馈
			startActivity(new Intent(MyAccountNewActivity.this,
					FeedBackActivity.class));
			break;
		case R.id.dial_server2:
			Intent dialIntent = new Intent(MyAccountNewActivity.this,
					PhonePopupWindow.class);
			startActivity(dialIntent);
			break;
		case R.id.button_exit:
			// Logging out needs confirmation: only the confirming button carries
			// MyAccountNewLogoutCallback, and cancel passes null.
			MessageDialog.show(this, null, "您真的不理我了么？", true, "是的",
					new MyAccountNewLogoutCallback(this), "取消", null);
			break;
		case R.id.pub_bottom_home:
			Intent intent = new Intent(MyAccountNewActivity.this,
					HomenewActivity.class);
			startActivity(intent);
			// Finishing after starting home keeps this screen off the back stack.
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityCollector.getInstance().addActivity(this); // 将当前的活动放入管理器
		AppContext.init(this);// 初始化上下文

		setContentView(R.layout.activity_myaccountnew);
		app = (MyApplication) getApplication();
		// FLAG_SECURE keeps the window content out of screenshots and non-secure displays while
		// balances are shown.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		// Build.VERSION.SDK is the API level as a string. The thread policy only logs disk and
		// network access on the main thread, while the VM policy logs and then kills the process
		// when a SQLite object is leaked. AppConfig.strictModeOn records that the policies are
		// set.
		int apilevel = Integer.valueOf(Build.VERSION.SDK);
		if (apilevel >= 11) {
			AppConfig.strictModeOn = true;
			StrictMode
					.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
							.detectDiskReads().detectDiskWrites()
							.detectNetwork()
							.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());

		}

		frozenArea = findViewById(R.id.qd_dj);
		applyButton = (Button) findViewById(R.id.apply);
		frozenLabel = (TextView) findViewById(R.id.text_dj);
		profitLayout = (RelativeLayout) findViewById(R.id.shouyi);
		profitText = (TextView) findViewById(R.id.shouyi_neirong);

		// initViews must run before the listeners below, because it assigns reChargeButton and
		// cashWithdrawButton, and the listeners set here replace the ones it registered.
		initViews();
		reChargeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.onClickView(MyAccountNewActivity.this,
						new RechargeClickCallback(MyAccountNewActivity.this));
			}

		});
		cashWithdrawButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.onClickView(MyAccountNewActivity.this,
						new WithdrawClickCallback(MyAccountNewActivity.this));// 点击提现
			}
		});

		applyButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 去申请解冻
				startActivity(new Intent(MyAccountNewActivity.this,
						Activity_apply_unfreeze.class));
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// Returning true consumes the key, so the default back handling does not also run; this
		// matches the top-bar back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(MyAccountNewActivity.this,
					HomenewActivity.class);
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, e);
		}
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This runs on every resume, not only at creation, so the data is reloaded each time the
		// user returns from a screen opened here. Each task is started with the argument 0.
		new ActivityTagTask(this).execute(0);

		new MyAccountNewIncomeTask(this).execute(0);

		new MyAccountNewStatusTask(this).execute(0);
	}

}
