/*
 * Shows income details: totals for all time, the last week and the last month, and a list of
 * income records. onCreate inflates the layout and binds IcollListAdapter to the incomes list in
 * initViews, then starts IncomeHistoryTask with this activity. refreshList tells the adapter its
 * data changed, and only the back button is handled in onClick.
 */
package com.zentalin.android.directbank;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zentalin.android.directbank.adapter.IcollListAdapter;
import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.model.HistoryIncome;
import com.zentalin.android.directbank.model.Icoll;

import java.util.ArrayList;
import java.util.List;

public class IncomeDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton backButton;
	private TextView titleText;

	private ListView incomeList;
	private IcollListAdapter incomeAdapter;
	/**
	 * Given to the adapter in initViews; after it changes, refreshList must be called for the list
	 * view to redraw.
	 */
	List<Icoll> incomes = new ArrayList<Icoll>();

	TextView incomeAll;
	TextView incomeWeek;
	TextView incomeMonth;
	TextView incomeListText;
	MyApplication app;//应用类
	HistoryIncome historyIncome;

	/**
	 * 初始化
	 */
	private void initViews() {

		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.top_bar_center_text);
		titleText.setText("收益明细");
		findViewById(R.id.top_bar_quit).setVisibility(View.GONE);

		incomeList = (ListView) findViewById(R.id.income_list);
		incomeAdapter = new IcollListAdapter(this,incomes);
		incomeList.setAdapter(incomeAdapter);

		incomeAll = (TextView) findViewById(R.id.income_all);// 总收益
		incomeWeek = (TextView) findViewById(R.id.income_week);// 近一周收益
		incomeMonth = (TextView) findViewById(R.id.income_month);// 近一月收益
		incomeListText = (TextView) findViewById(R.id.income_list_text);
	}

	
	/**
	 * 刷新收益列表
	 */
	final void refreshList(){
		incomeAdapter.notifyDataSetChanged();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.getInstance().addActivity(this);// 添加到acitvity集合
		setContentView(R.layout.activity_income_detail);

		// The cast works only if the manifest declares MyApplication as the application class.
		app = (MyApplication)getApplication();
		
		// Must come before the task is started so the adapter and text views exist when results
		// arrive.
		initViews();// 初始化控件
		new IncomeHistoryTask(this).execute(0); //获取数据
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Finishing returns to whichever screen opened the details, which in the shown code is the
		// wallet fragment's areas.
		case R.id.top_bar_back_button:// 返回
			finish();
			break;

		default:
			break;
		}
	}
}
