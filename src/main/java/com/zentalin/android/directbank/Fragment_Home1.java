/*
 * Home page fragment that shows a stored rate value and a recharge button. onCreate and onResume
 * each start one background task given this fragment: HomeYesterdayIncomeTask when logged in,
 * otherwise HomeYieldTask. A first display therefore starts two tasks. onCreateView inflates
 * home1, stores the application object and calls initViews, which binds the rate and income views,
 * fills rate1 from SharedPreferences, and routes recharge taps by AppConfig.selectedId.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.util.MessageDialog;

public class Fragment_Home1 extends Fragment {
	private String mArgumentText = "";
	private boolean loaded =true;
	private ImageView yearRateImage;
	TextView rate1,rate2,income1,income2;
	Button bt_recharge;

	public Fragment_Home1() {
		super();
	}


	private void initViews(View view, LayoutInflater inflater) {
		yearRateImage=(ImageView)view.findViewById(R.id.product_interest_rate_of_year);
		yearRateImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getActivity(),Activity_wallet.class));
			}
			
		});
		income1=(TextView)view.findViewById(R.id.income_per_ten_thousand_01);//收益万元
		income2=(TextView)view.findViewById(R.id.income_per_ten_thousand);//收益万元
		rate1=(TextView)view.findViewById(R.id.finance_item_product_rate_01);
		rate2=(TextView)view.findViewById(R.id.finance_item_product_rate_02);
		/**
		 * 初始画面
		 */
		SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("user_name",getActivity().MODE_PRIVATE);
		// If "nhshouyi" has not been saved yet, rate1 shows a single space, and rate2 always holds
		// the "%" suffix.
		String nhil = mSharedPreferences.getString("nhshouyi", " ");
		rate1.setText(nhil);
		rate2.setText("%");
		bt_recharge=(Button)view.findViewById(R.id.btn_recharge);
		bt_recharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 充值
				if (AppConfig.hasLoggedIn) {
					// "1", "7" and "A" open the recharge screen with flag 0, "5" and "6" open
					// registration steps, "2" shows a dialog and "8" opens add-bank-card. Any
					// other value, including null, does nothing, because equals is called on the
					// literal.
					if ("1".equals(AppConfig.selectedId)) {
						Intent mIntent = new Intent(getActivity(), Activity_save_money.class);
						mIntent.putExtra("flag", 0);
						mIntent.putExtra("name", "充值");
						mIntent.putExtra("name_button", "确认充值");
						startActivity(mIntent);
					} else if ("5".equals(AppConfig.selectedId)) {
						getActivity().startActivity(new Intent(
								getActivity(), Activity_register_03.class));
					} else if ("2".equals(AppConfig.selectedId)) {
						MessageDialog.show(getActivity(), null,
								"当前状态不允许进行此操作哦", false, null, null,
								"知道了", null);
					} else if ("6".equals(AppConfig.selectedId)) {
						getActivity().startActivity(new Intent(
								getActivity(), Activity_register_02.class));
					} else if ("7".equals(AppConfig.selectedId)
							|| "A".equals(AppConfig.selectedId)) {
						Intent mIntent = new Intent(getActivity(), Activity_save_money.class);
						mIntent.putExtra("flag", 0);
						mIntent.putExtra("name", "充值");
						mIntent.putExtra("name_button", "确认充值");
						startActivity(mIntent);
					} else if ("8".equals(AppConfig.selectedId)) {
						getActivity().startActivity(new Intent(
								getActivity(), Activity_add_bankcard.class));
					}
				} else {
					Intent mIntent = new Intent(getActivity(), LoginActivity.class);
					mIntent.putExtra("logFlag", "save");
					startActivity(mIntent);
				}
			}
		});


	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The "text" argument is read before super.onCreate. With no arguments the field stays
		// empty.
		Bundle mBundle = getArguments();
		if (mBundle != null) {
			mArgumentText = mBundle.getString("text");
		}
		super.onCreate(savedInstanceState);
		//判断用户是否已登录
		if(AppConfig.hasLoggedIn){
			new HomeYesterdayIncomeTask(this).execute(0);
		}else{
			new HomeYieldTask(this).execute(0);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.home1, null);
		// app is assigned before initViews runs. Its field is declared at the end of the class.
		app=(MyApplication)getActivity().getApplication();
		
		initViews(view, inflater);
		return view;
	}
	//更新登录后收益
	@Override
	public void onResume () {
		super.onResume();
		//判断用户是否已登录
		if(AppConfig.hasLoggedIn){
			// Repeating the task choice on every resume refreshes the values and switches task if
			// the login state changed while the fragment was away.
			new HomeYesterdayIncomeTask(this).execute(0);
		}else{
			new HomeYieldTask(this).execute(0);
		}

	}
	MyApplication app;
}
