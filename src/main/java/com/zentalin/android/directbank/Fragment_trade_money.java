/*
 * Builds the withdrawal screen. onCreateView inflates the layout, configures the six-digit secure
 * password field and starts WithdrawBalanceTask and CashCardQueryTask. onActivityCreated then
 * wires the withdraw-all, send-code, submit and card-pick listeners. Helpers receive the fragment
 * and share its package-private fields, such as queryInfo, cashCardList and selectedIndex.
 * refreshCashCards feeds fetched cards to the adapter, and sendVerifyCode runs the SMS request on
 * its own thread.
 */
package com.zentalin.android.directbank;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bqd.dalrelia.DalreLiaEdit;

import com.zentalin.android.directbank.adapter.CashCardAdapter;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.model.CashCardData;
import com.zentalin.android.directbank.model.GetChashQueryInfo;
import com.zentalin.android.directbank.model.YesterdayIncom;

import java.util.ArrayList;
import java.util.List;

public class Fragment_trade_money extends Fragment {
	View rootView;
	ListView bankCardListView;
	List<CashCardData> cashCardList = new ArrayList<CashCardData>();
	List<ImageView> cardIcons = new ArrayList<ImageView>();
	static {
		// Loads the native library behind DalreLiaEdit when the class loads, before the password
		// field is inflated.
		System.loadLibrary("DalreLia");
	}

	EditText amountInput, verifyCodeInput;
	DalreLiaEdit passwordInput;
	MyApplication app;
	TextView firstRechargeSplit;
	Button getCodeButton, withdrawButton;
	/**
	 * Starts as "" rather than null, unlike the String fields declared at the end of the class.
	 */
	String selectedCardNo = "";
	ImageView iconView;
	CashCardData cashCard;
	private EditText openPhoneInput;
	private CashCardAdapter cashCardAdapter;
	Handler handler;
	LoadingDialog loadingDialog = null;
	GetChashQueryInfo queryInfo;
	int selectedIndex = 0;
	boolean isLoading = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppContext.init(getActivity());
		rootView = inflater.inflate(R.layout.fragment_trade_money, null);
		app = (MyApplication)getActivity().getApplication();
		extraView = rootView.findViewById(R.id.trade_money_sv);
		bankCardListView = (ListView)rootView.findViewById(R.id.bank_card_list);
		balanceText = (TextView)rootView.findViewById(R.id.my_balance);
		getAllText = (TextView)rootView.findViewById(R.id.get_all);
		amountInput = (EditText)rootView.findViewById(R.id.get_amount);
		// The watcher gets this fragment so it can read and change its fields.
		amountInput.addTextChangedListener(new WithdrawAmountWatcher(this));
		getCodeButton = (Button)rootView.findViewById(R.id.get_cash_code);
		withdrawButton = (Button)rootView.findViewById(R.id.recharge_button);
		passwordInput = (DalreLiaEdit) rootView.findViewById(R.id.get_cash_psw);
		// Numeric pad, 6-character limit and key-press feedback are set before
		// initDalreLiaKeyBoard is called; the keyboard show and hide actions are given the
		// withdraw scroll helpers.
		passwordInput.useNumberPad(true);
		passwordInput.setButtonPress(true);
		passwordInput.setMaxLength(6);
		passwordInput.initDalreLiaKeyBoard();
		passwordInput.setOnFocusChangeListener(new WithdrawPasswordFocusListener(this));
		passwordInput.setKeyBoardShowAction(new WithdrawScrollDownAction(this));
		passwordInput.setKeyBoardHideAction(new WithdrawScrollUpAction(this));
		verifyCodeInput = (EditText)rootView.findViewById(R.id.msg_veryfy_code);
		delayTimeText = (TextView) rootView.findViewById(R.id.delay_time_trade);
		firstRechargePhoneLayout = rootView.findViewById(R.id.first_recharge_phone);
		openPhoneInput = (EditText)rootView.findViewById(R.id.recharge_open_phone);
		firstRechargeSplit = (TextView)rootView.findViewById(R.id.first_recharge_split);
		handler = new WithdrawCountdownHandler(this);
		// The adapter wraps cashCardList itself, so changes to that list appear after
		// notifyDataSetChanged.
		cashCardAdapter = new CashCardAdapter(getActivity(), cashCardList);
		bankCardListView.setAdapter(cashCardAdapter);
		// Both tasks start with argument 0, and the view is returned without waiting for either.
		new WithdrawBalanceTask(this).execute(new Integer[] { 0 }); 
		new CashCardQueryTask(this).execute(new Integer[] { 0 });
		return rootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getArguments();
		// Listeners are attached here because onActivityCreated runs after onCreateView has
		// assigned these views.
		getAllText.setOnClickListener(new WithdrawAllClickListener(this));
		getCodeButton.setOnClickListener(new WithdrawSendCodeClickListener(this));
		withdrawButton.setOnClickListener(new WithdrawSubmitClickListener(this));
		bankCardListView.setOnItemClickListener(new WithdrawCardClickListener(this));
	}
	final void refreshCashCards()
	{
		// A null queryInfo or an empty fetched list adds nothing; otherwise the fetched cards are
		// added to what cashCardList already holds.
		if (queryInfo != null) {
			List<CashCardData> buf = queryInfo.getCashCardList();
			if(!buf.isEmpty()){
			cashCardList.addAll(buf);
			}
		}
		cashCardAdapter.notifyDataSetChanged();
		// The runnable is posted even when the list is empty, and it runs on the UI thread after
		// this call returns.
		bankCardListView.post(new ShowSelectedCardInfoRunnable(this));
	}
	final void sendVerifyCode() {
		// The request runs on a new thread, and the button is disabled at once so a second tap
		// cannot start another request.
		Thread getMsgCodeHandler = new Thread(
				new VerifyCodeRequestRunnable(this));
		getMsgCodeHandler.start();
		getCodeButton.setEnabled(false);
	}
	TextView balanceText;
	private TextView getAllText, delayTimeText;
	View firstRechargePhoneLayout, extraView;
	YesterdayIncom yesterdayIncome;
	/**
	 * All four start as null until other code assigns them.
	 */
	String totalBalance, allAmount, serverRandom, selectedCardFirstRecharge;
}
