/*
 * Collects a debit card number, an SMS verify code and a six-digit password typed on a secure
 * keyboard, and hands them to background work. onCreate binds the views, configures the DalreLia
 * field, installs listeners and starts AddBankcardRandomTask and BankLogoTask, each built with
 * this activity. The get-code button runs SendValidateCodeRunnable on a new thread. The commit
 * button checks the three inputs, disables itself and runs AddBankCardTask. The top-bar back
 * button and the hardware back key both open ManageBankcardActivity and finish this screen.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bqd.dalrelia.DalreLiaEdit;

import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.util.Utils;
import com.zentalin.android.directbank.view.BankCardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for adding a bank card. It sends a verify code for the typed card number, then submits
 * the card number, the code and the DalreLia-encrypted password.
 */
public class Activity_add_bankcard extends BaseActivity {
	/**
	 * Bound in onCreate to the view with id add_card_number; the card number sent to the tasks is
	 * read from cardNumberEdit instead.
	 */
	EditText cardIssuerEdit;
	EditText cardNumberEdit, verifyCodeInput;
	DalreLiaEdit passwordEdit;
	Button getNumberButton, commitButton;
	ImageView editImage;
	MyApplication app;
	TextView cardLimitText;
	/**
	 * Created empty in onCreate just before BankLogoTask starts, so the list exists by the time
	 * that task is handed this activity.
	 */
	List<BankCardItem> bankItems;
	String checkBankCardTip;
	String bankCardActionText;
	String verifyCodeActionText;
	boolean checking = false;
	boolean stopCountdown = false;
	/**
	 * Set only by sendVerifyCode; the commit branch of onClick declares its own local of the same
	 * name, so this field keeps the number from the last code request.
	 */
	private String cardNumber;
	private TextView centerTitle,quitText;
	GridView gridView;
	/**
	 * Ten icons, listed in the same order as the ten entries of bankNames, so an entry in one
	 * array matches the entry at the same index in the other.
	 */
	private int bankIcons[] = { R.drawable.icon_qingdao, R.drawable.icon_gongshang,
			R.drawable.icon_zhonghang, R.drawable.icon_nonghang,
			R.drawable.icon_zhongxin, R.drawable.icon_zhaoshang,
			R.drawable.icon_guangda, R.drawable.icon_xingye,
			R.drawable.icon_minsheng, R.drawable.icon_pingan };
	private String bankNames[] = { "示例金融", "工行", "中行", "农行", "中信", "招行",
			"光大", "兴业", "民生", "平安" };

	/**
	 * Read at commit time and passed with the password field to Utils.getSecureInput, so it must
	 * hold its value before the user submits.
	 */
	String passKey;

	static {
		// The static block runs when the class loads, so the native DalreLia library is in place
		// before any DalreLiaEdit in the layout is used.
		System.loadLibrary("DalreLia");
	}

	/**
	 * Built when the activity object is constructed, before onCreate runs.
	 */
	Handler handler = new AddBankcardHandler(Activity_add_bankcard.this);

	/**
	 * Empty text shows a prompt and starts nothing; otherwise the request runs on a fresh thread,
	 * so the UI thread is not blocked and every accepted tap starts another thread.
	 */
	private void sendVerifyCode() {
		cardNumber = cardNumberEdit.getText().toString();
		if (cardNumber == null || "".equals(cardNumber)) {
			Utils.showMessage(Activity_add_bankcard.this, "您的借记卡号");
		} else {
			new Thread(new SendValidateCodeRunnable(this)).start();
		}
	}

	/**
	 * A view holds one focus listener, so this replaces any listener set on the view earlier.
	 */
	public void addFocusListener(final EditText view) {
		view.setOnFocusChangeListener(new BankCardFocusListener(this, view));
	}

	/**
	 * Dispatches by view id; any id not listed falls through the switch and does nothing.
	 */
	public void onClick(View v) {
		Intent tent;
		switch (v.getId()) {
		case R.id.top_bar_back_button:
			tent = new Intent(Activity_add_bankcard.this,
					ManageBankcardActivity.class);
			startActivity(tent);
			finish();
			break;
		// Both conditions test for empty text, and sendVerifyCode checks again before starting its
		// thread.
		case R.id.getNumber:
			if (cardNumberEdit.getText().toString().length() == 0
					|| cardNumberEdit.getText().toString().equals("")) {
				Utils.showMessage(this, "请先输入银行卡号哦");
			} else {
				sendVerifyCode();
			}
			break;
		case R.id.button_commit:
			String cardNumber = cardNumberEdit.getText().toString();
			String verifyCode = verifyCodeInput.getText().toString();
			// The password is encrypted before any field is checked, so this call runs even when
			// the card number or code is still empty.
			String passwordCyper = Utils
					.getSecureInput(passwordEdit, passKey);

			if (cardNumber == null || "".equals(cardNumber)) {
				Utils.showMessage(this, "您的借记卡号");
			} else if (verifyCode == null || "".equals(verifyCode)) {
				Utils.showMessage(this, "请输入验证码");
			} else if (passwordCyper == null || "".equals(passwordCyper)) {
				Utils.showMessage(this, "请输入交易密码");
			} else {
				// Disabled before the task starts so a second tap cannot queue a second
				// AddBankCardTask while the first is running.
				commitButton.setEnabled(false);
				// The task receives its arguments in this order: card number, verify code,
				// encrypted password.
				new AddBankCardTask(this).execute(cardNumber, verifyCode,
						passwordCyper);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen with the shared ActivityCollector.
		ActivityCollector.getInstance().addActivity(this);
		AppContext.init(this);
		setContentView(R.layout.activity_add_bankcard);
		// FLAG_SECURE blocks screenshots and shows a blank preview in the recent-apps list while
		// card and password data are on screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		app = (MyApplication) getApplication();
		getNumberButton = (Button) findViewById(R.id.getNumber);
		checkBankCardTip = AppContext
				.getString(this, R.string.check_bank_card);
		bankCardActionText = AppContext.getString(this,
				R.string.and_bank_card_action);
		verifyCodeActionText = AppContext.getString(this,
				R.string.get_verify_code_action);
		centerTitle = (TextView) findViewById(R.id.top_bar_center_text);
		quitText = (TextView) findViewById(R.id.top_bar_quit);
		centerTitle.setText("新增银行卡");
		quitText.setVisibility(View.GONE);
		cardNumberEdit = (EditText) findViewById(R.id.add_card_name);
		cardNumberEdit.addTextChangedListener(new CardNumberWatcher(this));
		commitButton = (Button) findViewById(R.id.button_commit);
		editImage = (ImageView) findViewById(R.id.image_deit);
		editImage.setVisibility(View.GONE);
		cardIssuerEdit = (EditText) findViewById(R.id.add_card_number);
		cardLimitText = (TextView) findViewById(R.id.card_limit);
		verifyCodeInput = (EditText) findViewById(R.id.add_card_testing);
		passwordEdit = (DalreLiaEdit) findViewById(R.id.add_card_password);
		// The DalreLia options (number pad, button press, 6-digit limit) are set before
		// initDalreLiaKeyBoard builds the keyboard.
		passwordEdit.useNumberPad(true);
		passwordEdit.setButtonPress(true);
		passwordEdit.setMaxLength(6);
		passwordEdit.initDalreLiaKeyBoard();
		// The password field gets its own focus listener, separate from the card-number listener
		// added on the next line.
		passwordEdit.setOnFocusChangeListener(new KeyboardFocusListener(this));
		this.addFocusListener(cardNumberEdit);
		// Started while onCreate is still running, after the password keyboard is set up and
		// before the grid and bank list are prepared.
		new AddBankcardRandomTask(this).execute();
		gridView = (GridView) findViewById(R.id.myGridView);
		bankItems = new ArrayList<BankCardItem>();
		new BankLogoTask(this).execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a press is handled; repeats from a held key have a repeat count
		// above zero and go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent tent = new Intent(Activity_add_bankcard.this,
					ManageBankcardActivity.class);
			startActivity(tent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Adds nothing to the default pause handling.
		super.onPause();
	}

}
