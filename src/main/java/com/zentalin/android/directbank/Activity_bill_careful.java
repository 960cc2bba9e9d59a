/*
 * Switches the R.id.fragment_deal container between a trade fragment and an earnings fragment, and
 * each switch starts the task that loads data for that tab. Both fragments are created once in
 * onCreate and reused on every switch. onCreate shows the trade tab through trade, which starts
 * one BillTradeRecordTask, then starts another BillTradeRecordTask itself.
 */
package com.zentalin.android.directbank;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.model.HistoryIncome;
import com.zentalin.android.directbank.model.TradeRecord;

// 账单明细
public class Activity_bill_careful extends FragmentActivity {
	private Button tradeButton, earningsButton;
	private FragmentManager fragmentManager;
	/**
	 * A FragmentTransaction can be committed only once, so trade and earnings each begin a new one
	 * and store it here.
	 */
	private FragmentTransaction transaction;
	/**
	 * Created once and reused, so replace swaps the same instances in and out of the container.
	 */
	private Fragment_trade tradeFragment;
	private Fragment_earnings earningsFragment;
	TradeRecord tradeRecord;
	HistoryIncome historyIncome;
	MyApplication app;

	final void initViews() {

	}

	final void initListeners() {

	}

	/**
	 * Shows the earnings fragment, sets the earnings button to entring_01 and the trade button to
	 * trade_02, then loads history income with argument 0.
	 */
	public void earnings(View v) {
		transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.fragment_deal, earningsFragment);
		transaction.commit();
		tradeButton.setBackgroundResource(R.drawable.trade_02);
		earningsButton.setBackgroundResource(R.drawable.entring_01);
		new HistoryIncomeTask(Activity_bill_careful.this)
				.execute(0);
	}

	public void exit(View v) {

	}

	public void getBack(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.getInstance().addActivity(this);
		AppContext.init(this);
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.activity_bill_careful);
		app = (MyApplication) getApplication();
		tradeButton = (Button) findViewById(R.id.trade_button);
		earningsButton = (Button) findViewById(R.id.entring_button);
		// fragmentManager and both fragments must exist before trade is called below, because
		// trade uses them.
		fragmentManager = getSupportFragmentManager();
		tradeFragment = new Fragment_trade();
		earningsFragment = new Fragment_earnings();
		// 默认交易明细获取数据
		Button button = new Button(getApplicationContext());
		this.trade(button);
		new BillTradeRecordTask(Activity_bill_careful.this)
				.execute(0);
	}

	@Override
	protected void onPause() {
		// Adds nothing to the default pause handling.
		super.onPause();
	}

	/**
	 * Each switch to trade replaces the fragment and starts a new BillTradeRecordTask.
	 */
	public void trade(View v) {
		transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.fragment_deal, tradeFragment);
		transaction.commit();
		// The trade button gets trade_01 and the earnings button entring_02, the reverse of
		// earnings.
		tradeButton.setBackgroundResource(R.drawable.trade_01);
		earningsButton.setBackgroundResource(R.drawable.entring_02);
		new BillTradeRecordTask(Activity_bill_careful.this)
				.execute(0);

	}
}
