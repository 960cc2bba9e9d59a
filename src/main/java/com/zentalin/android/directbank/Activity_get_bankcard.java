/*
 * Unbinds a bank card. The first card from the Intent extras is shown, the user can request an SMS
 * code, then enters the code and a six-digit trade password on the DalreLiaEdit keypad and
 * submits. Card data arrives as parallel Intent arrays (bankCardnum, cardIssuername, logo), and
 * index 0 of each describes the card shown at start. On submit, the "number" extra decides between
 * a balance check and a direct unbind. The work is spread across task helpers, a background thread
 * and BankcardHandler, each given this activity, and back actions return to
 * ManageBankcardActivity.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bqd.dalrelia.DalreLiaEdit;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.model.YesterdayIncom;
import com.zentalin.android.directbank.util.AsyncImageLoader;
import com.zentalin.android.directbank.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class Activity_get_bankcard extends BaseActivity {

	EditText verifyCodeInput;
	DalreLiaEdit passwordEdit;
	Button getNumberButton, commitButton;
	
	private TextView titleText,quitText;
	TextView cardNumberText, cardIssuerText;
	ImageView logoImage;

	boolean stopCountdown = false;
	
	/**
	 * Parallel to maskedCardNums: maskedCardNums[i] holds the masked form of bankCardNums[i], and
	 * both arrays have the same length.
	 */
	String bankCardNums[];//银行卡号列表
	String maskedCardNums[];
	String selectedCardNum;
	String passKey;
	
	MyApplication app;
	YesterdayIncom yesterdayIncome;
	private List<String> stringList = new ArrayList<String>();
	
	
	String verifyCodeAction;
	String bankAction;

	/**
	 * Built without a Looper argument, so it binds to the thread that constructs the activity.
	 */
	Handler handler = new BankcardHandler(this);
	
	static {
	        // The native library must load before any DalreLiaEdit from the layout is created. A
	        // static block runs before onCreate.
	        System.loadLibrary("DalreLia");
	    }

	/**
	 * SmsCodeRequest runs on a new thread, off the UI thread.
	 */
	private void requestVerifyCode() {
		new Thread(new SmsCodeRequest(this)).start();
	}

	/**
	 * Selects the first card, starts CheckCardUnbindTask for it and shows its masked number,
	 * issuer name and logo. It then masks every card number into maskedCardNums and makes the card
	 * number tappable through UnbindCardSheetOpener.
	 */
	public void initCardInfo() {
		// Index 0 is read from all three extras arrays, so at least one card must be passed in.
		bankCardNums = getIntent().getStringArrayExtra("bankCardnum");
		maskedCardNums = new String[bankCardNums.length];
		selectedCardNum = bankCardNums[0];
		new CheckCardUnbindTask(this).execute(bankCardNums[0]);
		cardNumberText.setText(Utils.maskBankCard(bankCardNums[0]));
		cardIssuerText.setText(getIntent().getStringArrayExtra("cardIssuername")[0]);
		new AsyncImageLoader(new BankcardImageCallback(this)).loadImage(getIntent().getStringArrayExtra("logo")[0]);
		for (int i = 0; i < bankCardNums.length; i++) {
			maskedCardNums[i] = Utils.maskBankCard(bankCardNums[i]);
		}
		cardNumberText.setOnClickListener(new UnbindCardSheetOpener(this));
	}

	/**
	 * If the "number" extra is 1, UnbindBalanceCheckTask runs with argument 0. If it is above 1,
	 * UnbindCardTask runs. If it is 0 or absent, which defaults to 0, neither task starts.
	 */
	public void submitUnbind() {
		if (getIntent().getIntExtra("number", 0) == 1) {
			new UnbindBalanceCheckTask(this).execute(0);
		} else if (getIntent().getIntExtra("number", 0) > 1) {
			new UnbindCardTask(this).execute();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_commit:
			// The code is checked before the password, so each tap shows at most one message.
			if (verifyCodeInput.getText().toString() == null || "".equals(verifyCodeInput.getText().toString())) {
				Utils.showMessage(this, "请输入验证码");
			} else if (passwordEdit.getText().toString() == null || "".equals(passwordEdit.getText().toString())) {
				Utils.showMessage(this, "请输交易密码");
			} else {
				// Disabled before submitting so that repeated taps cannot start a second request.
				commitButton.setEnabled(false);
				submitUnbind();
			}
			break;
		case R.id.getNumber_01:
			requestVerifyCode();
			break;
		case R.id.top_bar_back_button:
			Intent intent = new Intent(Activity_get_bankcard.this,
					ManageBankcardActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//加入页面管理类
		ActivityCollector.getInstance().addActivity(this);

		setContentView(R.layout.activity_change_bankcard);
		app = (MyApplication) getApplication();
		// FLAG_SECURE keeps this window out of screenshots and non-secure displays while the code
		// and password are on screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		getNumberButton = (Button) findViewById(R.id.getNumber_01);
		commitButton = (Button) findViewById(R.id.button_commit);
		verifyCodeAction = AppContext.getString(this, R.string.get_verify_code_action);
		bankAction = AppContext.getString(this, R.string.and_bank_get_action);

		titleText = (TextView) findViewById(R.id.top_bar_center_text);
		quitText = (TextView) findViewById(R.id.top_bar_quit);
		titleText.setText("解绑银行卡");
		quitText.setVisibility(View.GONE);

		cardNumberText = (TextView) findViewById(R.id.change_card_name);
		cardIssuerText = (TextView) findViewById(R.id.change_card_number_01);
		logoImage = (ImageView) findViewById(R.id.image_deit_01);
		logoImage.setVisibility(View.GONE);

		verifyCodeInput = (EditText) findViewById(R.id.change_card_testing);
		passwordEdit = (DalreLiaEdit) findViewById(R.id.change_card_password);
		// Numeric pad with at most six digits.
		passwordEdit.useNumberPad(true);
		passwordEdit.setButtonPress(true);
		passwordEdit.setMaxLength(6);
		passwordEdit.initDalreLiaKeyBoard();
		passwordEdit.setOnFocusChangeListener(new BankcardPasswordFocusListener(this));

		// This needs cardNumberText, cardIssuerText and the Intent extras, so it must run after the
		// views are found.
		initCardInfo();
		new UnbindRandomTask(this).execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the top-bar back button: the key is consumed and the manage-cards screen opens.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Intent intent = new Intent(Activity_get_bankcard.this,
					ManageBankcardActivity.class);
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
