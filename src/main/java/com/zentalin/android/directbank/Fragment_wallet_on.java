/*
 * Shows the wallet summary from the fragment's argument Bundle: accumulated and yesterday
 * earnings, earnings per ten thousand, and the balance split into integer and decimal parts.
 * onCreateView inflates the layout and finds the four clickable areas, and onActivityCreated,
 * which runs after it, attaches their listeners and fills the text views. Three areas open
 * IncomeDetailActivity and the rate area opens Activity_earning_scafe. The listeners rely on
 * rootView and the area fields already being set, so onCreateView must keep assigning them.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentalin.android.directbank.util.Utils;

/**
 * 
 * 钱包开通
 *
 */
public class Fragment_wallet_on extends Fragment {
	
	/**
	 * Kept so onActivityCreated can look up the text views after onCreateView has returned.
	 */
	private View rootView;
	private View walletArea;   //账户信息(头部)
	private TextView addEarnings; //累计收益
	private TextView yesterdayEarnings;  //昨日收益
	private TextView largeEarnings;     //每万元收益
	private LinearLayout oldIncome;     //往日收益
	private LinearLayout allIncome;     //收益明细
	private LinearLayout incomeRate;    //收益率明细
	private TextView smallBalance;   //钱包金额
	private TextView bigBalance;    //钱包金额
	
	/**
	 * Expects arguments to be set and to hold a non-null "wallet_money" string, because contains()
	 * is called on it directly.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final Bundle args = getArguments();
		
		//账户信息详情
		walletArea.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), IncomeDetailActivity.class);
				startActivity(intent);
			}
		});
		
		//往日收益
		oldIncome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), IncomeDetailActivity.class);
				startActivity(intent);
			}
		});
		
		//收益明细
		allIncome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), IncomeDetailActivity.class);
				startActivity(intent);
			}
		});
		
		//收益率明细
		incomeRate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), Activity_earning_scafe.class);
				startActivity(intent);
			}
		});
		
		addEarnings = (TextView) rootView.findViewById(R.id.add_earnings);
		yesterdayEarnings =  (TextView) rootView.findViewById(R.id.yesterday_earnings);
		largeEarnings =  (TextView) rootView.findViewById(R.id.large_earnings);
		smallBalance =  (TextView) rootView.findViewById(R.id.small_balance_01);
		bigBalance =  (TextView) rootView.findViewById(R.id.big_balance_01);
		
		//累计收益
		if(args.getString("all") !=null && !args.getString("all").equals("") && !args.getString("all").equals("0")){
			addEarnings.setText(args.getString("all"));
		}else{
			addEarnings.setText("0.00");
		}
		//昨日收益
		if(args.getString("yestady") !=null && !args.getString("yestady").equals("") && !args.getString("yestady").equals("0")){
			yesterdayEarnings.setText(args.getString("yestady"));
		}else{
			yesterdayEarnings.setText("0.00");
		}
		// Shown as given, with no default and no formatting.
		largeEarnings.setText(args.getString("wanfen"));   //每万元收益
		
		// Split at the decimal point: "1234.56" puts "¥" plus Utils.formatAmount("1234") in bigBalance and
		// ".56" in smallBalance.
		String wallet_money = args.getString("wallet_money");
		if(wallet_money.contains(".")){
			// The dot is escaped because split takes a regex, where a bare "." would match every
			// character.
			String[] money01 = wallet_money.split("\\.");
			smallBalance.setText("."+money01[1]);
			bigBalance.setText("¥"+Utils.formatAmount(money01[0]));
		}else{
			bigBalance.setText("¥"+Utils.formatAmount(wallet_money));
			smallBalance.setText(".00");
		}
		 
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing null as the parent means the root element's layout params are not resolved
		// against a container.
		rootView = inflater.inflate(R.layout.frgment_wallet_on, null);
		walletArea = rootView.findViewById(R.id.wallet_area);  //账户信息
		oldIncome = (LinearLayout) rootView.findViewById(R.id.old_shouyi);  //往日收益
		allIncome = (LinearLayout) rootView.findViewById(R.id.all_shouyi);  //收益明细
		incomeRate = (LinearLayout) rootView.findViewById(R.id.shouyilv);   //收益率
		return rootView;
	}
}
