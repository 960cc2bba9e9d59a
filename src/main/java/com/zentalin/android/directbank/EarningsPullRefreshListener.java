/*
 * Loads the next page of the earnings list when the user pulls up, starting a RateDetailTask with
 * activity.page. Pulling down does nothing.
 */
package com.zentalin.android.directbank;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zentalin.android.directbank.util.NetworkUtil;

/**
 * 上拉加载监听器（加载下一页）
 */
class EarningsPullRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	final Activity_earning_scafe activity;

	EarningsPullRefreshListener(Activity_earning_scafe activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
		// 无操作
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
		if (NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
			new RateDetailTask(activity).execute(activity.page);
		} else {
			// Without a network no task runs to end the refresh, so the indicator must be
			// completed here or it would keep spinning.
			activity.listView.onRefreshComplete();
			Toast.makeText(activity.getApplicationContext(), "网络不给力", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
