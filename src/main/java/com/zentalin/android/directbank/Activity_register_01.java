/*
 * First registration step. It collects a phone number, an SMS code and a login password typed
 * twice on DalreLiaEdit keyboards, and offers two agreement links. Requesting a code checks the
 * network and the phone length, then runs RegisterSmsCodeRunnable on a new thread. nextStep checks
 * every field in a fixed order and, only if all pass, disables the next button and starts
 * RegisterUserRandomTask. RegisterHandler is created last in onCreate with this activity.
 */
package com.zentalin.android.directbank;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.bqd.dalrelia.DalreLiaEdit;

import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.Utils;

/**
 * 注册输入手机号页面
 */
public class Activity_register_01 extends BaseActivity implements View.OnClickListener {

	EditText phoneEdit, codeEdit;
	Button nextButton;
	private CheckBox agreeCheck;
	TextView getCodeText;
	DalreLiaEdit passwordEdit, passwordRepeatEdit;
	private TextView readme1Text, readme2Text;
	Handler handler;
	private ImageButton back;
	private TextView title;

	boolean stopCountdown = false;

	private String phoneNumber;
	String randomNum;
	
	static {
	        // Loaded at class initialization, before onCreate inflates the DalreLiaEdit views.
	        System.loadLibrary("DalreLia");
	    }
	   
	/**
	 * An empty number shows a message. A number of 11 or more characters starts the request and
	 * disables the link so it cannot be tapped again. Anything shorter shows the too-short
	 * message. This length is not trimmed, unlike the check in nextStep.
	 */
	private void requestSmsCode() {
		phoneNumber = phoneEdit.getText().toString();
		if (phoneNumber == null || "".equals(phoneNumber)) {
			Utils.showMessage(this, "请填写手机号");
			return;
		} else if (phoneNumber.length() >= 11) {
			new Thread(new RegisterSmsCodeRunnable(this)).start();
			getCodeText.setEnabled(false);
		}else{
			Utils.showMessage(this, "您的手机号码位数不足!");
		}
	}

	private void submitRegister() {
		nextButton.setEnabled(false);
		// Passes a single Integer argument of 0.
		new RegisterUserRandomTask(this).execute(new Integer[]{Integer.valueOf(0)});
	}

	/**
	 * Saves the typed code as "new_code" in the "new_user" preferences before any check, so it is
	 * stored even when validation fails. The checks run in this order: trimmed phone exactly 11
	 * characters, code non-empty, box ticked, both passwords non-empty, passwords equal, passwords
	 * at least 6 long, code at least 6 long, then the strength flags. The first failure shows one
	 * message and returns.
	 */
	public void nextStep(View view) {
		SharedPreferences yanzhengma1 = this.getSharedPreferences("new_user",
				Context.MODE_PRIVATE);
		yanzhengma1.edit()
				.putString("new_code", codeEdit.getText().toString()).commit();
		if (phoneEdit.getText().toString() == null
				|| phoneEdit.getText().toString().trim().length() != 11) {
			Utils.showMessage(this, "是11位手机号哦");
			return;
		}
		String verifyCode = codeEdit.getText().toString();

		int passwordEditLevel[];
		int passwordRepeatLevel[];
		
		 // Read before the checks. A 1 at index 1 gives the too-simple message and a 1 at index 0
		 // gives the 6-20 digits-and-letters message; index 1 is tested first.
		 passwordEditLevel = passwordEdit.getPassLevel();
	   	 passwordRepeatLevel = passwordRepeatEdit.getPassLevel();
		
		if (verifyCode == null || "".equals(verifyCode)) {
			Utils.showMessage(this, "没输入验证码怎么玩呀");
			return;
		} else if (!agreeCheck.isChecked()) {
			Utils.showMessage(this, "高抬贵手勾选一下下吧");
			return;
		} else if (passwordEdit.getText().toString() == null || "".equals(passwordEdit.getText().toString())
				|| passwordEdit.getText().toString().length() <= 0) {
			Utils.showMessage(this, "还没输入密码怎么玩呀");
			return;
		} else if (passwordRepeatEdit.getText().toString() == null || "".equals(passwordRepeatEdit.getText().toString())
				|| passwordRepeatEdit.getText().toString().length() <= 0) {
			Utils.showMessage(this, "还没输入确认交易密码怎么玩呀");
			return;
		}else if (!passwordEdit.getText().toString().equals(passwordRepeatEdit.getText().toString())) {
			Utils.showMessage(this, "登录密码两次输入咋不一致捏");
			return;
		}else if(passwordEdit.getText().toString().length()<6|| passwordRepeatEdit.getText().toString().length()<6){
			Utils.showMessage(this, "数一数吧，登录密码位数不够呢");
			return;
		}else if(codeEdit.getText().toString().length()<6){
			Utils.showMessage(this, "数一数吧，验证码位数不够呢");
			return;
		}else if (passwordEditLevel[1] == 1|| passwordRepeatLevel[1]==1) {
			Utils.showMessage(this, "密码太简单了吧");
			return;
		} else if (passwordEditLevel[0] == 1|| passwordRepeatLevel[0]==1) {
			Utils.showMessage(this, "登录密码要6-20位数字与字母组合才安全哦");
			return;
		}else {
			submitRegister();
		}

	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.number_get://获取验证码
			// With no network the tap does nothing.
			if (Utils.isNetworkAvailable(this)) {
				requestSmsCode();
			}
			break;
		case R.id.register1_readme1://协议1
			intent = new Intent(this, WebViewActivity.class);
			// The first agreement link passes "from" 1 and the second passes 2.
			intent.putExtra("from", 1);
			startActivity(intent);
			break;
		case R.id.register1_readme2://协议2
			intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("from", 2);
			startActivity(intent);
			break;
		case R.id.top_bar_back_button:// 返回键
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//加入页面管理类
 	    ActivityCollector.getInstance().addActivity(this);
 	    
		setContentView(R.layout.activity_register_01);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		back = (ImageButton) findViewById(R.id.top_bar_back_button);
		back.setOnClickListener(this);
		// Reset to empty each time this screen is created.
		AppConfig.tempText = "";
		title = (TextView) findViewById(R.id.top_bar_center_text);
		title.setText("填写注册信息");
		findViewById(R.id.top_bar_quit).setVisibility(View.GONE);

		phoneEdit = (EditText) findViewById(R.id.phone_number);
		passwordEdit = (DalreLiaEdit) findViewById(R.id.prassword);
		// Letter keyboard rather than a number pad, with at most 20 characters.
		passwordEdit.useNumberPad(false);
		passwordEdit.setButtonPress(true);		
		passwordEdit.setMaxLength(20);
		passwordEdit.initDalreLiaKeyBoard();		
		passwordEdit.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));
		
		passwordRepeatEdit = (DalreLiaEdit) findViewById(R.id.prassword_repeat);
		passwordRepeatEdit.useNumberPad(false);
		passwordRepeatEdit.setButtonPress(true);		
		passwordRepeatEdit.setMaxLength(20);
		passwordRepeatEdit.initDalreLiaKeyBoard();		
		passwordRepeatEdit.setOnFocusChangeListener(new RegisterConfirmFocusListener(this));
		
		codeEdit = (EditText) findViewById(R.id.number_set);
		UnderlineSpan span = new UnderlineSpan(); // 下划线
		
		// 设置协议链接文字和点击事件
		Spannable sp = new SpannableString("《示例金融直销平台客户服务协议》");
		readme1Text = (TextView) findViewById(R.id.register1_readme1);
		// Underlining from index 1 to length-1 leaves out the 《 》 brackets; for "《代收协议》" (length
		// 6) indices 1 to 4 are underlined. The same UnderlineSpan object is set on both strings.
		sp.setSpan(span, 1, sp.length() - 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		readme1Text.setText(sp);
		readme1Text.setClickable(true);
		readme1Text.setOnClickListener(this);

		readme2Text = (TextView) findViewById(R.id.register1_readme2);
		Spannable sp2 = new SpannableString("《代收协议》");
		sp2.setSpan(span, 1, sp2.length() - 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		readme2Text.setText(sp2);
		readme2Text.setClickable(true);
		readme2Text.setOnClickListener(this);

		agreeCheck = (CheckBox) findViewById(R.id.checkbox);
		// Ticked by default, so nextStep's agreement check passes unless the user unticks it.
		agreeCheck.setChecked(true);

		nextButton = (Button) findViewById(R.id.button_next_01);

		getCodeText = (TextView) findViewById(R.id.number_get);
		getCodeText.setOnClickListener(this);

		handler = new RegisterHandler(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	
}
