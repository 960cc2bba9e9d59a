/*
 * Shows an average monthly yield rate and profit above a paged list of product rows, starting with
 * a RateDetailTask for page 1. The list view and WeeklyProductAdapter share productList, so
 * updateRateView adds a page's rows to it and notifies the adapter, and a pull from the list's end
 * goes to EarningsPullRefreshListener. Both the top-bar back button and the hardware back key open
 * the wallet screen and finish this one.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentalin.android.directbank.adapter.WeeklyProductAdapter;
import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.model.RateDetail;
import com.zentalin.android.directbank.model.WeeklyProductData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 收益
 */
public class Activity_earning_scafe extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Page number handed to the first RateDetailTask in onCreate.
	 */
	int page = 1;
	
	private ImageButton back;
	private TextView title,rateNumber,earnings;
	
	
	RateDetail rateDetail;
	PullToRefreshListView listView;
	/**
	 * Shared with the adapter; rows are only ever added here, never cleared, so each page
	 * delivered through updateRateView extends the end of the list.
	 */
	private List<WeeklyProductData> productList = new ArrayList<WeeklyProductData>();
	private WeeklyProductAdapter adapter;
	
	
	public void getBack(View v){
		finish();
	}
	
	public void exit(View v){
		
	}
	
	/**
	 * Appends rateDetail's monthly rows and refreshes the adapter even when rateDetail is null,
	 * then fills both figures. The rate is a fraction shown as a percent with four decimals:
	 * "0.0345" parses to 0.0345f, times 100 is about 3.45, shown as "3.4500%". Profit uses the
	 * same pattern unscaled, so "12.5" shows "12.5000".
	 */
	final void updateRateView(){
		if (rateDetail != null) {
			List<WeeklyProductData> weeklyProductList = rateDetail.getMonthlyRateDataList();
			if (!weeklyProductList.isEmpty()) {
				productList.addAll(weeklyProductList);
			}
		}
		
		adapter.notifyDataSetChanged();
		if (rateDetail == null)
			return;

		float rate  = Float.parseFloat(rateDetail.getAvgMonthYiedRate());
    	DecimalFormat df = new DecimalFormat("##0.0000");
    	String rateString = df.format(rate*100);
		rateNumber.setText(rateString+"%");
		
		float earningsNumber = Float.parseFloat(rateDetail.getAvgMonthProfit());
		DecimalFormat df1 = new DecimalFormat("##0.0000");
		String earningsString = df1.format(earningsNumber);
    	earnings.setText(earningsString);

	}
	
	/**
	 * Only PULL_FROM_END is enabled, so only the end layout's labels are set (the false, true
	 * arguments select it) and pulling down at the top starts nothing.
	 */
	public void initPullToRefresh(){
		
		 // 设置上拉加载模式
		listView.setMode(Mode.PULL_FROM_END); 
        // 设置上拉加载文本
        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载更多");
        endLabels.setReleaseLabel("松开加载");
        endLabels.setRefreshingLabel("正在加载中...");
        // 设置刷新监听器
 
        listView.setOnRefreshListener(new EarningsPullRefreshListener(this)) ;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//加入页面管理类
 	    ActivityCollector.getInstance().addActivity(this);
 	    
		setContentView(R.layout.activity_earning_scafe);
		
		back = (ImageButton) findViewById(R.id.top_bar_back_button);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.top_bar_center_text);
		title.setText("收益率明细");
		findViewById(R.id.top_bar_quit).setVisibility(View.GONE);
		
		rateNumber = (TextView) findViewById(R.id.rate_number);
		earnings = (TextView) findViewById(R.id.earnings);
		
		listView = (PullToRefreshListView) findViewById(R.id.list);
		adapter = new WeeklyProductAdapter(this, productList);
		listView.setAdapter(adapter);

		// Starts the first page load; the refresh listener is registered just after, in
		// initPullToRefresh.
		new RateDetailTask(this).execute(page);
		
		initPullToRefresh();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_back_button:
			Intent intent = new Intent(Activity_earning_scafe.this,
					Activity_wallet.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed after routing to the wallet screen, matching the top-bar button
		// instead of simply closing this activity.
		if((keyCode == KeyEvent.KEYCODE_BACK)){
			Intent intent = new Intent(Activity_earning_scafe.this,
					Activity_wallet.class);
			startActivity(intent);
			finish();
		return true;
	} 
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	
}
