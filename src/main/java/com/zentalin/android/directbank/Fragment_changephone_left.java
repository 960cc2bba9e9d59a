/*
 * Moves the account to a new phone number. onCreateView reads four endpoint URLs, binds the
 * inputs, configures the secure password field and then starts MobileNumberLoadTask.
 * onActivityCreated starts RandomKeyFetchTask and attaches the three button listeners. Each code
 * button sends on a new background thread, the new-number one only after a length check. Submit
 * runs PhoneChangeSubmitTask only when every field passes validation. The URLs, inputs, countdown
 * flags, handlers and random are package-visible and reachable by the helper classes that are
 * given this fragment.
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
import android.widget.TextView;
import android.widget.Toast;

import cn.bqd.dalrelia.DalreLiaEdit;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.util.Utils;

public class Fragment_changephone_left extends Fragment {
	// native library behind the secure password keyboard
	static {
		// Runs once when the class is first initialized, before any DalreLiaEdit in the layout is
		// used. If the library cannot be found, class loading fails with UnsatisfiedLinkError.
		System.loadLibrary("DalreLia");
	}

	MyApplication app;
	TextView phoneLabel;
	EditText oldPhoneCodeInput, newPhoneInput, newPhoneCodeInput;
	DalreLiaEdit passwordInput; 
	
	Button sendOldCodeButton, sendNewCodeButton;

	String oldPhoneNumber, random;
	String mobileNumberUrl, oldCodeUrl, newCodeUrl;
	String submitUrl;

	boolean stopOldCountdown = false;
	boolean stopNewCountdown = false;
	Handler codeHandler = new ChangePhoneLeftOldCodeHandler(this);
	Handler resultHandler = new ChangePhoneLeftNewCodeHandler(this);

	View rootView;
	View scrollView;

	private Button submitButton;

	/**
	 * Each call starts a new thread. The click handler does no input check before calling this, so
	 * repeated taps start separate sends.
	 */
	final void requestOldCode() {
		new Thread(new SmsSendRunnable(this)).start();
	}

	/**
	 * Reached only from the new-number button after its empty and length checks pass.
	 */
	final void requestNewCode() {
		new Thread(new PhoneCodeSender(this)).start();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Started before any listener is attached, with an empty Integer array as its parameters.
		new RandomKeyFetchTask(this).execute(new Integer[0]);
		sendOldCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				requestOldCode();
			}
		});
		sendNewCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A null or empty field gets one message. Fewer than 11 characters gets another,
				// so "12345" is rejected. Any input of 11 or more characters goes on to send,
				// since only the length is checked.
				if (newPhoneInput.getText() == null || "".equals(newPhoneInput.getText().toString())) {
					Toast.makeText(getActivity(), "还没输入手机号怎么玩呀", Toast.LENGTH_SHORT).show();
					return;
				}

				if (newPhoneInput.getText().length() < 11) {
					Toast.makeText(getActivity(), "数一数吧，手机号位数不够呢", Toast.LENGTH_SHORT).show();
				} else {
					requestNewCode();
				}
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The checks run in screen order and return at the first failure, so each tap
				// shows at most one message: old code, new number present, new number at least 11
				// characters, new code, then password.
				if (oldPhoneCodeInput.getText().toString().equals("") || oldPhoneCodeInput.getText().toString().length() == 0) {
					Utils.showMessage(getActivity(), "还没输入原手机验证码怎么玩呀");
					return;
				}
				if (newPhoneInput.getText().toString().equals("") || newPhoneInput.getText().toString().length() == 0) {
					Utils.showMessage(getActivity(), "还没输入新手机号码怎么玩呀");
					return;
				}
				if (newPhoneInput.getText().toString().length() < 11) {
					Utils.showMessage(getActivity(), "数一数吧，您的新手机号码位数不够呢");
					return;
				}
				if (newPhoneCodeInput.getText().toString().equals("") || newPhoneCodeInput.getText().toString().length() == 0) {
					Utils.showMessage(getActivity(), "还没输入新手机号码验证码怎么玩呀");
					return;
				}
				if (passwordInput.getText().toString().equals("") || passwordInput.getText().toString().length() == 0) {
					Utils.showMessage(getActivity(), "还没输入交易密码怎么玩呀");
					return;
				}
				// The qualified this is needed because a plain this inside the anonymous listener
				// is the listener, not the fragment.
				new PhoneChangeSubmitTask(Fragment_changephone_left.this).execute(new Integer[] { 0 });
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_changephone_left, null);
		app = (MyApplication) getActivity().getApplication();
		submitUrl = AppContext.getString(getActivity(), R.string.change_phone_01);
		newCodeUrl = AppContext.getString(getActivity(), R.string.bank_register_code);
		oldCodeUrl = AppContext.getString(getActivity(), R.string.bank_register_cscode);
		mobileNumberUrl = AppContext.getString(getActivity(), R.string.get_phone_number);

		scrollView = rootView.findViewById(R.id.change_phone_left_sv);
		phoneLabel = (TextView) rootView.findViewById(R.id.changephone_deit01);

		oldPhoneCodeInput = (EditText) rootView.findViewById(R.id.changephone_deit02);
		newPhoneInput = (EditText) rootView.findViewById(R.id.changephone_deit03);
		newPhoneCodeInput = (EditText) rootView.findViewById(R.id.changephone_deit04);
		passwordInput = (DalreLiaEdit) rootView.findViewById(R.id.changephone_deit05);
		passwordInput.useNumberPad(true);
		passwordInput.setButtonPress(true);
		// The password field uses the number pad and accepts at most six characters.
		passwordInput.setMaxLength(6);
		passwordInput.initDalreLiaKeyBoard();
		passwordInput.setOnFocusChangeListener(new ChangePhoneLeftPasswordFocusListener(this));
		// The show and hide actions get the fragment, whose scrollView field is already set above.
		passwordInput.setKeyBoardShowAction(new ChangePhoneLeftScrollDownAction(this));
		passwordInput.setKeyBoardHideAction(new ChangePhoneLeftScrollUpAction(this));
		sendOldCodeButton = (Button) rootView.findViewById(R.id.changephone_button01);
		sendNewCodeButton = (Button) rootView.findViewById(R.id.changephone_button02);
		submitButton = (Button) rootView.findViewById(R.id.change_phone_bt);

		// Started last, after every view and URL field the task could read through this fragment
		// has been assigned.
		new MobileNumberLoadTask(this).execute(0);

		return rootView;
	}

}
