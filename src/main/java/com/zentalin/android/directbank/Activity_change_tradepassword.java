/*
 * Changes the trade password. Three DalreLiaEdit number-pad fields take the old, new and repeated
 * password, and an EditText takes an SMS code. The send-code button starts
 * ChangeTradePwdSmsCodeRunnable on a background thread once a network check passes. The commit
 * button runs a fixed chain of checks before starting ChangeTradePasswordTask. onCreate binds
 * every view and creates the handler before it starts ChangeTradePwdRandomTask, and marks the
 * window secure so its content stays out of screenshots.
 */
package com.zentalin.android.directbank;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.bqd.dalrelia.DalreLiaEdit;

import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.util.Utils;

/**
 * 修改交易密码
 *
 */
public class Activity_change_tradepassword extends BaseActivity implements
		OnClickListener {


	private TextView titleView;
	private TextView quitView;
	private ImageButton backButton;

	/**
	 * These fields are package-private, so other classes in this package, such as the runnables,
	 * tasks and listeners given this activity, can reach them.
	 */
	EditText verifyCodeEdit;
	Button sendCodeButton;

	private Button commitButton;
	
	DalreLiaEdit oldPasswordEdit;
	DalreLiaEdit newPasswordEdit;
	DalreLiaEdit confirmPasswordEdit;
	
	
	Handler handler;
	String passKey;

	MyApplication app;

	boolean stopCountdown = false;
	
	static {
		// Loads the native DalreLia library when the class loads, before the DalreLiaEdit fields
		// are initialised.
		System.loadLibrary("DalreLia");
	}

	private void startSendCode() {
		new Thread(new ChangeTradePwdSmsCodeRunnable(this)).start();
		// sendCodeButton is disabled right after the thread starts, so it cannot be tapped again
		// at once. Nothing in this method enables it again.
		this.sendCodeButton.setEnabled(false);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_bar_back_button:
			finish();
			break;

		case R.id.activity_change_tradepassword_06:
			
			// Both strength levels are checked further down.
			int[] newPassLevel = newPasswordEdit.getPassLevel();
			int[] confirmPassLevel = confirmPasswordEdit.getPassLevel();
		
			
			// Checks stop at the first failure, in this order: old password empty, new or repeat
			// shorter than six, new empty, repeat empty, SMS code empty, either strength result
			// flagged, then a mismatch. Example: a new password of "12345" (length 5) shows the
			// six-digit message even if the repeat has six digits.
			if (oldPasswordEdit.getText().toString() == null
					|| oldPasswordEdit.getText().toString().equals("") 
					|| oldPasswordEdit.getText().toString().length() <= 0) {
				Utils.showMessage(this, "原交易密码不能为空");
			} else if (newPasswordEdit.getText().toString().length() <= 5 ||confirmPasswordEdit.getText().toString().length() <= 5) {
				Utils.showMessage(this, "请输入6位交易密码哦");
			} else if (newPasswordEdit.getText().toString() == null
					|| newPasswordEdit.getText().toString().equals("") 
					|| newPasswordEdit.getText().toString().length() <= 0) {
				Utils.showMessage(this, "新密码不能为空");
			} else if (confirmPasswordEdit.getText().toString() == null
					|| confirmPasswordEdit.getText().toString().equals("") 
					|| confirmPasswordEdit.getText().toString().length() <= 0) {
				Utils.showMessage(this, "重复输入密码不能为空");
			} else if (verifyCodeEdit.getText().toString() == null
					|| verifyCodeEdit.getText().toString().equals("") 
					|| verifyCodeEdit.getText().toString().length() <= 0) {
				Utils.showMessage(this, "验证码不能为空");
			} else if ((newPassLevel[1] == 1)
					|| (confirmPassLevel[1] == 1)) {
				Utils.showMessage(this, "密码太简单了，再设一个吧");
			} else if (!newPasswordEdit.getText().toString()
					.equals(confirmPasswordEdit.getText().toString())) {
				Utils.showMessage(this, "两次输入不一致");
			} else {
				new ChangeTradePasswordTask(this).execute(0);
			}
			
			break;
		case R.id.activity_change_tradepassword_05:
			
			// Without a network the tap is ignored: no thread starts, the button stays enabled and
			// no message is shown.
			if (Utils.isNetworkAvailable(this)) {
				this.startSendCode();
			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.getInstance().addActivity(this);
		setContentView(R.layout.activity_change_tradepassword);
		app = (MyApplication) this.getApplication();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		// 初始化中间标题等
		titleView = (TextView) findViewById(R.id.top_bar_center_text);
		quitView = (TextView) findViewById(R.id.top_bar_quit);
		titleView.setText("修改交易密码");
		quitView.setVisibility(View.GONE);
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		backButton.setOnClickListener(this);

		oldPasswordEdit = (DalreLiaEdit) findViewById(R.id.activity_change_tradepassword_01);
		oldPasswordEdit.useNumberPad(true);
		oldPasswordEdit.setButtonPress(true);
		// All three password fields use the same setup: number pad only, 6 digits, DalreLia
		// keyboard.
		oldPasswordEdit.setMaxLength(6);
		oldPasswordEdit.initDalreLiaKeyBoard();
		oldPasswordEdit.setOnFocusChangeListener(new OldPasswordFocusListener(this));

		newPasswordEdit = (DalreLiaEdit) findViewById(R.id.activity_change_tradepassword_02);
		newPasswordEdit.useNumberPad(true);
		newPasswordEdit.setButtonPress(true);
		newPasswordEdit.setMaxLength(6);
		newPasswordEdit.initDalreLiaKeyBoard();
		newPasswordEdit.setOnFocusChangeListener(new NewPasswordFocusListener(this));
		
		confirmPasswordEdit = (DalreLiaEdit) findViewById(R.id.activity_change_tradepassword_03);
		confirmPasswordEdit.useNumberPad(true);
		confirmPasswordEdit.setButtonPress(true);
		confirmPasswordEdit.setMaxLength(6);
		confirmPasswordEdit.initDalreLiaKeyBoard();
		confirmPasswordEdit.setOnFocusChangeListener(new ConfirmPasswordFocusListener(this));
		
		// verifyCodeEdit is a plain EditText rather than a DalreLiaEdit, so the SMS code gets none
		// of the DalreLia keyboard setup used above.
		verifyCodeEdit = (EditText) findViewById(R.id.activity_change_tradepassword_04);

		commitButton = (Button) findViewById(R.id.activity_change_tradepassword_06);
		commitButton.setOnClickListener(this);

		sendCodeButton = (Button) findViewById(R.id.activity_change_tradepassword_05);
		sendCodeButton.setOnClickListener(this);
		
		// The handler field stays null until this point. It is set up before ChangeTradePwdRandomTask
		// starts.
		handler = new TradePasswordHandler(this);
		
		new ChangeTradePwdRandomTask(this).execute();
	}


}
