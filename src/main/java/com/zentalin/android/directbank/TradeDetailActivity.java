/*
 * Lists the user's trade records for the past year. onCreate first binds the list view to an empty
 * adapter. It then builds a one-year window as yyyy-MM-dd strings in lastYearDate and currentDate,
 * and starts TradeDetailRecordTask with 0. showTrades expects tradeRecord to be set: it appends
 * the records to tradeItems, refreshes the adapter, and shows the empty hint in place of the list
 * when there are no rows.
 */
package com.zentalin.android.directbank;

import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zentalin.android.directbank.adapter.TradeAdapter;
import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.model.TradeData;
import com.zentalin.android.directbank.model.TradeRecord;

import java.util.ArrayList;
import java.util.List;

public class TradeDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleText;
	private ImageButton backButton;
	ListView tradeList;
	MyApplication app;
	private TradeAdapter tradeAdapter;
	/**
	 * tradeAdapter is built with this same list in initViews. showTrades adds to it and then calls
	 * notifyDataSetChanged to refresh the rows.
	 */
	List<TradeData> tradeItems = new ArrayList<TradeData>();
	private String monthText;
	private String dayText;
	String lastYearDate;
	String currentDate;
	TradeRecord tradeRecord;
	TextView emptyHint;

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.top_bar_center_text);
		titleText.setText("交易明细");
		findViewById(R.id.top_bar_quit).setVisibility(View.GONE);

		emptyHint = (TextView) findViewById(R.id.hasshuju);

		tradeList = (ListView) findViewById(R.id.trade_list);
		tradeAdapter = new TradeAdapter(TradeDetailActivity.this, tradeItems);
		tradeList.setAdapter(tradeAdapter);

	}

	/**
	 * When tradeRecord is null, nothing is added, but the adapter is still refreshed and the empty
	 * check still runs.
	 */
	final void showTrades() {
		if (tradeRecord != null) {
			List<TradeData> tradeDatas = tradeRecord.getTradeDataList();
			// getTradeDataList is expected to return a non-null list here. An empty list adds
			// nothing.
			if (!tradeDatas.isEmpty()) {
				tradeItems.addAll(tradeDatas);
			}

		}
		tradeAdapter.notifyDataSetChanged();
		// Only the empty case changes which view is visible. A non-empty result leaves both views
		// as the layout set them.
		if (tradeItems.size() <= 0 || tradeItems == null) {

			emptyHint.setVisibility(View.VISIBLE);
			tradeList.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_back_button:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.getInstance().addActivity(this);
		setContentView(R.layout.activity_trade_detail);
		app = (MyApplication) getApplication();
		initViews();

		// Today is taken in GMT+8 (Asia/Shanghai) rather than the device zone. Time.month is
		// zero-based, hence the +1.
		Time time = new Time("Asia/Shanghai");
		time.setToNow();
		int year = time.year;
		int month = time.month + 1;
		int day = time.monthDay;

		// Month and day are zero-padded to two digits, so month 3 becomes "03" and day 15 stays
		// "15". The two date strings then differ only in the year, which is one lower in
		// lastYearDate.
		if (month < 10) {
			monthText = "0" + month;

		} else {
			monthText = month + "";

		}
		if (day < 10) {
			dayText = "0" + day;
		} else {
			dayText = day + "";
		}

		lastYearDate = String.valueOf(year - 1) + "-" + monthText + "-"
				+ dayText;
		currentDate = String.valueOf(year) + "-" + monthText + "-" + dayText;

		// The task is started only after both date strings are set, since it is constructed with
		// this activity and can read those fields.
		new TradeDetailRecordTask(TradeDetailActivity.this)
				.execute(Integer.valueOf(0));

	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
