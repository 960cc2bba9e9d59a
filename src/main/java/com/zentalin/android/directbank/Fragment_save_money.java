/*
 * Builds the recharge screen. onCreateView inflates the layout, looks up its views, sets up the
 * six-digit secure password field and the income-date label, then starts RechargeQueryTask and
 * PhoneNumberLoadTask. onActivityCreated attaches the click listeners, and onResume runs the card
 * query again. Helper classes in this package get the fragment itself and work through its
 * package-private fields. refreshBankCards copies fetched cards into the adapter's backing list
 * and shows or hides the agreement and add-card areas.
 */
package com.zentalin.android.directbank;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bqd.dalrelia.DalreLiaEdit;

import com.zentalin.android.directbank.adapter.ValidCardAdapter;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.model.QueryBankCard;
import com.zentalin.android.directbank.model.ValidCardData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Fragment_save_money extends Fragment {
	private int counter = 0;
	private View buttonArea;
	/**
	 * This is the same list instance handed to ValidCardAdapter, so refreshBankCards changes it in
	 * place and then notifies the adapter; assigning a new list would leave the adapter showing
	 * the old one.
	 */
	List<ValidCardData> bankCardList = new ArrayList<ValidCardData>();
	List<ImageView> cardIcons = new ArrayList<ImageView>();
	private ValidCardAdapter bankCardAdapter;
	View rootView;
	private TextView saveDelayText, incomeDelayText;
	private View readMeArea;
	View scrollView;
	private TextView readmeLink1, readmeLink2;
	/**
	 * The initializer binds only to isLoading, but both start false because that is the default
	 * for boolean fields.
	 */
	boolean isFirstRecharge, isLoading = false;
	int selectedIndex = 0;
	static {
		// Runs once, when the class loads, so the native library behind DalreLiaEdit is present
		// before the password field is inflated.
		System.loadLibrary("DalreLia");
	}

	EditText rechargeAmountInput;
	Button rechargeButton;
	DalreLiaEdit passwordInput;
	CheckBox agreeCheckBox;
	MyApplication app;
	String serverRandom;
	ImageView cardIcon;
	QueryBankCard bankCardInfo;
	ListView bankCardListView;
	TextView phoneText;
	LinearLayout phoneLayout, phoneCodeLayout, phoneSlideLayout;
	Button getPhoneCodeButton;
	EditText phoneCodeInput, openPhoneInput;
	ValidCardData selectedCard;
	LoadingDialog loadingDialog = null;
	/**
	 * Only selectedCardNumber starts as ""; the other three names in this declaration start as
	 * null.
	 */
	String selectedCardStatus, selectedCardFirstRecharge, pendingPhone, selectedCardNumber = "";
	Handler handler;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppContext.init(getActivity());
		rootView = inflater.inflate(R.layout.fragment_save_money, null);
		app = (MyApplication)getActivity().getApplication();
		scrollView = rootView.findViewById(R.id.save_money_sv);
		addBankCardLayout = (LinearLayout)rootView.findViewById(R.id.add_bankcard);
		phoneLayout = (LinearLayout)rootView.findViewById(R.id.phone);
		phoneText = (TextView)rootView.findViewById(R.id.phone_);
		phoneCodeLayout = (LinearLayout)rootView.findViewById(R.id.phone_code);
		phoneSlideLayout = (LinearLayout)rootView.findViewById(R.id.phone_slide);
		phoneCodeInput = (EditText)rootView.findViewById(R.id.msg_phone_code);
		getPhoneCodeButton = (Button)rootView.findViewById(R.id.get_phone_code);
		UnderlineSpan us = new UnderlineSpan();
		SpannableString ss = new SpannableString("《星云钱包客户服务协议》");
		readmeLink1 = (TextView) rootView.findViewById(R.id.save_readme1);
		// The text has 12 characters, so the span from 1 to length - 1 (11) underlines the ten
		// characters between the brackets and leaves both brackets plain.
		ss.setSpan(us, 1, ss.length() - 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		readmeLink1.setText(ss);
		readmeLink1.setClickable(true);
		readmeLink2 = (TextView) rootView.findViewById(R.id.save_readme2);
		buttonArea = rootView.findViewById(R.id.linearLayout_button);
		agreeCheckBox = (CheckBox)rootView.findViewById(R.id.checkbox);
		readMeArea = rootView.findViewById(R.id.read_me_area);
		rechargeButton = (Button) rootView
				.findViewById(R.id.recharge_button);
		rechargeAmountInput = (EditText) rootView
				.findViewById(R.id.recharge_amount);
		// Each listener, handler and task gets this fragment so it can reach the package-private
		// fields directly.
		rechargeAmountInput.addTextChangedListener(new RechargeAmountWatcher(this));
		handler = new SmsCountdownHandler(this);
		openPhoneInput = (EditText)rootView.findViewById(R.id.open_phone);
		passwordInput = (DalreLiaEdit) rootView.findViewById(R.id.recharge_psw);
		// Numeric pad, at most 6 characters, and key-press feedback are set before
		// initDalreLiaKeyBoard is called; the keyboard show and hide actions are given separate
		// scroll helpers.
		passwordInput.useNumberPad(true);
		passwordInput.setButtonPress(true);
		passwordInput.setMaxLength(6);
		passwordInput.initDalreLiaKeyBoard();
		passwordInput.setOnFocusChangeListener(new RechargePasswordFocusListener(this));
		passwordInput.setKeyBoardShowAction(new RechargeScrollDownAction(this));
		passwordInput.setKeyBoardHideAction(new RechargeScrollUpAction(this));
		bankCardListView = (ListView)rootView.findViewById(R.id.bank_card_list);
		bankCardAdapter = new ValidCardAdapter(getActivity(), bankCardList);
		bankCardListView.setAdapter(bankCardAdapter);

		saveDelayText = (TextView) rootView.findViewById(R.id.delay_time_save);
		incomeDelayText = (TextView) rootView.findViewById(R.id.delay_time_shouyi);
		// 15点及以后充值，收益顺延一天
		Calendar c = Calendar.getInstance();
		// Uses the device's local hour: at 14:59 hour is 14, giving the T+1 label; at 15:00 hour
		// is 15, giving the T+2 label.
		int hour = c.get(Calendar.HOUR_OF_DAY);
		if (hour >= 15) {
			incomeDelayText.setText("T+2日产生收益");
		} else {
			incomeDelayText.setText("T+1日产生收益");
		}
		// Both tasks start with argument 0, and the view is returned without waiting for them.
		new RechargeQueryTask(this).execute(0);
		new PhoneNumberLoadTask(this).execute(0);
		return rootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Listeners are attached here because onActivityCreated runs after onCreateView has
		// assigned every view field used below.
		getPhoneCodeButton.setOnClickListener(new RechargeSendCodeClickListener(this));
		readmeLink1.setOnClickListener(new RechargeServiceAgreementClickListener(this));
		readmeLink2.setOnClickListener(new RechargeCollectionAgreementClickListener(this));
		bankCardListView.setOnItemClickListener(new RechargeCardClickListener(this));
		addBankCardLayout.setOnClickListener(new RechargeAddCardClickListener(this));
		rechargeButton.setOnClickListener(new RechargeSubmitClickListener(this));
	}
	@Override
	public void onResume() {
		super.onResume();
		// The card query runs again each time the fragment resumes.
		new RechargeQueryTask(this).execute(0);
	}
	final void refreshBankCards() {
		// A null bankCardInfo or an empty fetched list leaves the previous contents untouched;
		// only a non-empty result replaces them.
		if (bankCardInfo != null) {
			List<ValidCardData> buf = bankCardInfo.getBankCardList();
			if(!buf.isEmpty()){
				bankCardList.clear();
				bankCardList.addAll(buf);
			}
		}
		bankCardAdapter.notifyDataSetChanged();
		if (bankCardList.size() > 0) {
			// Posting queues the selection step on the UI thread, so it runs after this call
			// returns and the adapter change has been handled.
			bankCardListView.post(new CardSelectionRunnable(this));
			
			// 设置是否首次
			if (bankCardInfo.getFirstRecharge().equals("0")) {
				readMeArea.setVisibility(View.VISIBLE);
				isFirstRecharge = true;
			} else {
				readMeArea.setVisibility(View.GONE);
				isFirstRecharge = false;
			}
			// A binding flag of "1" shows the add-card row; any other value hides it.
			if(bankCardInfo.getBindingCardFlag().equals("1")) {
				addBankCardLayout.setVisibility(View.VISIBLE);
			} else {
				addBankCardLayout.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * The SMS request runs on a new thread, off the UI thread, and the button is disabled at once
	 * so repeat taps cannot start another request; nothing in this method enables it again.
	 */
	final void sendVerifyCode() {
		Thread getMsgCodeHandler = new Thread(
				new SmsCodeRequestRunnable(this));
		getMsgCodeHandler.start();
		getPhoneCodeButton.setEnabled(false);
	}
	/**
	 * Calling this more than once adds another text watcher each time, because
	 * addTextChangedListener adds to the listeners already attached.
	 */
	final void bindOpenPhoneListeners() {
		openPhoneInput.addTextChangedListener(new PhoneChangeWatcher(this));
		openPhoneInput.setOnFocusChangeListener(new RechargePhoneFocusListener(this));
	}
	private LinearLayout addBankCardLayout;
}
