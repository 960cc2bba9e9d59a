/*
 * Runs the login screen. It prefills a masked form of the stored login name, accepts the password
 * in a DalreLiaEdit backed by a native library, and shows a custom keyboard for the user name in
 * place of the system one. Pressing login maps a masked name back to the stored name, runs a chain
 * of input and network checks, and starts LoginRandomTask only when every check passes. Both the
 * top-bar back button and the back key return to HomenewActivity. The password field is cleared on
 * every pause.
 */
package com.zentalin.android.directbank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.bqd.dalrelia.DalreLiaEdit;
import cn.jpush.android.api.TagAliasCallback;

import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.model.YesterdayIncom;
import com.zentalin.android.directbank.util.KeyboardHelper;
import com.zentalin.android.directbank.util.NetworkUtil;
import com.zentalin.android.directbank.util.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	static {
		// DalreLiaEdit relies on this native library. It loads when the class initialises, and if
		// it cannot be found the class fails to load.
		System.loadLibrary("DalreLia");
	}

	private ImageButton backButton;
	private TextView titleView;

	EditText userNameEdit;
	DalreLiaEdit passwordEdit;
	CheckBox rememberMeCheckBox;
	private Button forgetPwdButton;
	private Button loginButton;
	private Button registerButton;

	YesterdayIncom yesterdayIncome;
	Context appContext;
	Activity activity;
	String randomNum;
	String logFlag;
	String userName;

	MyApplication app;
	LoadingDialog loadingDialog = null;

	@SuppressLint("HandlerLeak")
	final Handler handler = new LoginAliasHandler(this);
	final TagAliasCallback tagAliasCallback = new SetTagsCallback(this);
	final TagAliasCallback aliasCallback = new SetAliasCallback(this);

	/**
	 * Formats the current time to the minute, using the device's default time zone and a new
	 * formatter on each call.
	 */
	public static String getCurrentDateTime() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 设置日期格式
		return df.format(Calendar.getInstance().getTime());
	}

	/**
	 * 用handler传递消息（设置别名）
	 * 
	 * @param alias
	 */
	void bindCustomerId(String alias) {
		// Nothing is sent for an empty alias or one that InputValidator rejects. Otherwise the
		// alias travels as the message object.
		if (!TextUtils.isEmpty(alias) && InputValidator.isValidAlias(alias)) {
			handler.sendMessage(handler.obtainMessage(
					1001, alias));
		}
	}

	private void initViews() {
		appContext = this;
		activity = this;
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.top_bar_center_text);
		titleView.setText("登录");
		findViewById(R.id.top_bar_quit).setVisibility(View.GONE);
		userNameEdit = (EditText) findViewById(R.id.login_user_name);
		rememberMeCheckBox = (CheckBox) findViewById(R.id.remember_me_cb);
		forgetPwdButton = (Button) findViewById(R.id.login_forget_pwd);
		forgetPwdButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		forgetPwdButton.setOnClickListener(this);
		loginButton = (Button) findViewById(R.id.login_btn);
		loginButton.setOnClickListener(this);
		registerButton = (Button) findViewById(R.id.register_btn);
		registerButton.setOnClickListener(this);
		// The stored login name is shown masked: an 11-character name through maskAccountNumber,
		// and any other length through maskPhoneNumber. The login click later maps this masked
		// text back to the stored name.
		userName = NetworkUtil.getLogName(this);
		if (userName != null) {
			if (userName.length() == 11) {
				userNameEdit.setText(Utils.maskAccountNumber(userName));
			} else {
				userNameEdit.setText(Utils.maskPhoneNumber(userName));
			}
		}
		passwordEdit = (DalreLiaEdit) findViewById(R.id.login_password);
		// The password field uses a letter keypad and takes at most 20 characters. Its own
		// keyboard is set up before the focus listener is attached.
		passwordEdit.useNumberPad(false);
		passwordEdit.setMaxLength(20);
		passwordEdit.setButtonPress(true);
		passwordEdit.initDalreLiaKeyBoard();
		passwordEdit
				.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
		userNameEdit.setOnFocusChangeListener(new AccountFocusListener(this));
		userNameEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The system soft input is switched off and hidden first, so that only the
				// KeyboardHelper keyboard appears for the user name.
				disableSoftInput(userNameEdit);
				hideKeyboard();
				new KeyboardHelper(activity, appContext, userNameEdit).show();
			}
		});
	}

	/**
	 * Acts only when the input method is active and the focused view has a window token. With no
	 * focused view it does nothing.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * Picks the hidden-keyboard setter by API level: setShowSoftInputOnFocus from Jelly Bean up,
	 * setSoftInputShownOnFocus on Ice Cream Sandwich, and TYPE_NULL below that. The setter is
	 * called by reflection. If it is missing, the code falls back to TYPE_NULL; other reflection
	 * failures are only logged and leave the field unchanged.
	 */
	public void disableSoftInput(EditText editText) {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		String methodName = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			methodName = "setShowSoftInputOnFocus";
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			methodName = "setSoftInputShownOnFocus";
		}
		if (methodName == null) {
			editText.setInputType(InputType.TYPE_NULL);
		} else {
			try {
				Method method = EditText.class.getMethod(methodName,
						new Class[] { Boolean.TYPE });
				method.setAccessible(true);
				method.invoke(editText, new Object[] { Boolean.valueOf(false) });
			} catch (NoSuchMethodException e) {
				editText.setInputType(InputType.TYPE_NULL);
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.top_bar_back_button:
			intent = new Intent(this, HomenewActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.my_scale_action,
					R.anim.my_alpha_action);
			finish();
			break;
		case R.id.remember_me_cb_text:
			if (rememberMeCheckBox.isChecked()) {
				rememberMeCheckBox.setChecked(false);
			} else {
				rememberMeCheckBox.setChecked(true);
			}
			break;
		case R.id.login_forget_pwd:
			intent = new Intent(this, FindLogPswActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.register_btn:
			intent = new Intent(this, Activity_register_01.class);
			startActivity(intent);
			finish();
			break;
		case R.id.login_btn:
			// When the field still shows a mask, it is compared with both masked forms of the
			// stored name. On a match, userName stays the full stored name; otherwise the typed
			// text is used. Text without a mask is always taken as typed, trimmed.
			if (userNameEdit.getText().toString().contains("****")) {
				userName = NetworkUtil.getLogName(this);
				if (userNameEdit
						.getText()
						.toString()
						.trim()
						.equals(Utils
								.maskAccountNumber(userName))
						|| userNameEdit
								.getText()
								.toString()
								.trim()
								.equals(Utils.maskPhoneNumber(userName))) {

				} else {
					userName = userNameEdit.getText().toString().trim();
				}
			} else {
				userName = userNameEdit.getText().toString().trim();
			}
			// The password keyboard is closed before any check can return early.
			passwordEdit.StopDalreLiaKeyBoard();
			if (userNameEdit.getText().toString() == null
					|| "".equals(userNameEdit.getText().toString())
					|| userNameEdit.getText().toString().length() <= 0) {
				Utils.showMessage(this, "还没输入用户名怎么玩呀");
				return;
			}

			// A first pass-level entry of 0 is taken to mean no password was entered.
			if (passwordEdit.getPassLevel()[0] == 0) {
				Utils.showMessage(this, "还没输入密码怎么玩呀");
				return;
			}

			if (userName.contains("****") && userName.length() != 10) {
				Utils.showMessage(this, "用户名必须是手机号或身份证号哦");
				return;
			}
			// The checks run in order, and the first failure shows its message and returns. For
			// example, an 18-character name passes this length check, while a 12-character name
			// fails it.
			if (userName.length() != 11 && userName.length() != 18) {
				Utils.showMessage(this, "用户名必须是手机号或身份证号哦");
				return;
			}

			// Network availability is checked last, so LoginRandomTask starts only after every
			// input check has passed.
			if (!NetworkUtil.isNetworkAvailable(this)) {
				Utils.showMessage(this, "您的网络似乎没连上，检查一下下吧");
				return;
			}
			new LoginRandomTask(this).execute();
			break;
		default:
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.init(this);

		setContentView(R.layout.activity_login);
		logFlag = getIntent().getStringExtra("logFlag");
		app = (MyApplication) getApplication();
		initViews();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of the back key goes home, matching the top-bar back button.
		// Repeated key events fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent(this, HomenewActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.my_scale_action,
					R.anim.my_alpha_action);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The password is cleared on every pause, so the user has to enter it again after
		// returning to this screen.
		passwordEdit.clear();
	}
}
