/*
 * Lets a user reset the login password by entering a phone number, an SMS verification code and a
 * new password twice; one branch also asks for name and ID number. onCreate binds the views, hides
 * the four personal-info areas, sets up both password fields and their focus listeners, and
 * creates FindPswHandler. The code button checks the network and the phone length, then starts an
 * SMS request on a background thread. The commit button runs one of two validation chains and, if
 * every check passes, starts FindPswRandomTask. Each helper is given this activity. The back
 * button and the hardware back key both return to LoginActivity with logFlag "login" and finish
 * this screen.
 */
package com.zentalin.android.directbank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.bqd.dalrelia.DalreLiaEdit;

import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.KeyboardHelper;
import com.zentalin.android.directbank.util.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

//忘记登陆密码激活账户
public class FindLogPswActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton back_Button;
	private TextView mainTitleText;
	DalreLiaEdit newPasswordEdit;
	DalreLiaEdit confirmPasswordEdit;
	EditText name, id, phone, verifyCodeEdit;
	View area1;
	View area2;
	View area3;
	View area4;
	Context ctx;
	Activity activity;
	private Button commit_Button;
	private TextView change_phone;
	TextView sendCodeButton;
	private boolean hasSend = false;
	boolean stopCountdown = false;
	boolean isChecked = false;
	Handler handler;
	String randomNum;

	static {
		// Runs when the class is initialised, so the native library is loaded before onCreate
		// configures the DalreLiaEdit fields.
		System.loadLibrary("DalreLia");
	}
	/**
	 * Hides the keyboard only when the input method is active and a focused view with a window
	 * token exists. It is called from the ID field's click handler so that KeyboardHelper's
	 * keyboard replaces the system one.
	 */
	final void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * The SMS code request runs off the UI thread. sendCodeButton is disabled right after the thread starts
	 * so another tap cannot start a second request, and this method never re-enables it.
	 */
	private void get_session() {
		new Thread(new FindPswSmsCodeRunnable(this)).start();
		sendCodeButton.setEnabled(false);

	}
	/**
	 * Stops the system keyboard from opening when this field gains focus. On API 16 and above it
	 * calls setShowSoftInputOnFocus(false) by reflection, and on API 14–15 it calls
	 * setSoftInputShownOnFocus. Below 14 no method name is chosen, so the input type is set to
	 * TYPE_NULL instead.
	 */
	public void disableSoftInput(EditText editText) {
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		int currentapiVersion = Build.VERSION.SDK_INT;
		String methodName = null;
		if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN) {
			methodName = "setShowSoftInputOnFocus";
		} else if (currentapiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// 4.0
			methodName = "setSoftInputShownOnFocus";
		}

		if (methodName == null) {
			editText.setInputType(InputType.TYPE_NULL);
		} else {
			Class<EditText> cls = EditText.class;
			Method setShowSoftInputOnFocus;
			try {
				setShowSoftInputOnFocus = cls.getMethod(methodName,
						boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(editText, false);
			} catch (NoSuchMethodException e) {
				// If the reflected method is missing, this falls back to TYPE_NULL like the pre-14
				// path. The other reflection failures only print the stack trace and leave the
				// field's keyboard behaviour unchanged.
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
		Intent mIntent;
		switch (v.getId()) {
			case R.id.top_bar_back_button:
				mIntent = new Intent(this, LoginActivity.class);
				mIntent.putExtra("logFlag", "login");
				startActivity(mIntent);
				finish();
				break;
			case R.id.find_log_code:
				//验证是否联网
				if (Utils.isNetworkAvailable(this)==false) {
					// Without a network the click is ignored, and this method shows no message
					// itself.
					return;
				}
				if (phone.getText().toString() != null && !"".equals(phone.getText())&&phone.getText().length()>0) {
					// Only a length below 11 is rejected. For example, 10 characters shows the
					// toast, while 11 or more goes on to the request.
					if(phone.getText().length()<11){
						Toast.makeText(FindLogPswActivity.this,"请输入11位数的手机号哦",Toast.LENGTH_SHORT).show();
						return;
					}
					get_session();
					return;
				} else {
					Utils.showMessage(this,"还没输入手机号怎么玩呀");

				}
				break;
			case R.id.change_phone_code:
				Intent change_phone= new Intent(this, ChangePhoneActivity.class);
				startActivity(change_phone);
				finish();
				break;
			case R.id.find_psw_commt:
				// Both strength arrays are read before branching. Later, index 1 equal to 1 is
				// treated as "too simple" and index 0 equal to 1 as failing the digit-and-letter
				// rule.
				int[] psw1PassLevel = newPasswordEdit.getPassLevel();
				int[] psw2PassLevel = confirmPasswordEdit.getPassLevel();

				// The full chain, with name and ID, runs only when selectedId is non-null, not "6"
				// and isChecked is true. isChecked starts false, so every other case takes the
				// shorter chain below.
				if(!"6".equals(AppConfig.selectedId)&&AppConfig.selectedId!=null&&isChecked==true){
					// 是否有值
					if(phone.getText().toString()==null||"".equals(phone.getText().toString())){
						Utils.showMessage(this, "还没输入手机号怎么玩呀");
						return;
					}
					// A name of 1 to 20 characters passes. 21 or more is rejected, and so is an
					// empty name.
					if (name.getText().toString() != null && !"".equals(name.getText().toString())&&name.getText().toString().length()>0 ) {
						if(name.getText().toString().length()>20){
							Utils.showMessage(this, "还没输入真实姓名怎么玩呀");
							return;
						}
					} else{
						Utils.showMessage(this, "还没输入姓名怎么玩呀");
						return;
					}
					// An ID must have at least 18 characters. No upper limit is checked here.
					if (id.getText().toString() != null && !"".equals(id.getText().toString())&&id.getText().toString().length()>0) {
						if(id.getText().toString().length()<18){
							Utils.showMessage(this, "数一数吧，身份证位数不够呢");
							return;
						}
					} else{
						Utils.showMessage(this, "还没输入身份证怎么玩呀");
						return;
					}
					if (phone.getText().toString() != null && !"".equals(phone.getText().toString())&&phone.getText().toString().length()>0) {
						if(phone.getText().toString().length()<11){
							Utils.showMessage(this,"数一数吧，手机号位数不够呢");
							return;
						}
					} else{
						Utils.showMessage(this, "还没输入手机号怎么玩呀");
						return;
					}
					if (newPasswordEdit.getText().toString() != null && !"".equals(newPasswordEdit.getText().toString())&&newPasswordEdit.getText().toString().length()>0) {
					} else{
						Utils.showMessage(this, "还没输入密码怎么玩呀");
						return;
					}
					if (confirmPasswordEdit.getText().toString() != null && !"".equals(confirmPasswordEdit.getText().toString())&&confirmPasswordEdit.getText().toString().length()>0) {
					} else{
						Utils.showMessage(this, "还没输入重复输入密码怎么玩呀");
						return;
					}
					if (verifyCodeEdit.getText().toString() != null && !"".equals(verifyCodeEdit.getText().toString())&&verifyCodeEdit.getText().toString().length()>0) {
					} else{
						Utils.showMessage(this, "还没输入验证码怎么玩呀");
						return;
					}
					// Equality is checked before length, so "abc" and "abd" report a mismatch
					// rather than a short password.
					if(!newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())){
						Utils.showMessage(this, "两次密码不一致捏");
						return;
					}else if(newPasswordEdit.getText().toString().length()<6||confirmPasswordEdit.getText().toString().length()<6){
						Utils.showMessage(this, "数一数吧，密码位数不够呢");
						return;
					}else {
						// Strength is judged only after the length checks, and simplicity is
						// tested before composition. If both flags are set, only the "too simple"
						// message appears.
						if (psw1PassLevel[1] == 1 || psw2PassLevel[1] == 1) {
							Utils.showMessage(this, "密码太简单了，再设一个吧");
							return;
						} else if (psw1PassLevel[0] == 1 || psw2PassLevel[0] == 1) {
							Utils.showMessage(this, "登录密码要6-20位数字与字母组合才安全哦");
							return;
						}
						// Reached only after every check above passes. The task gets a single
						// argument, 0.
						new FindPswRandomTask(this).execute(new Integer[]{Integer.valueOf(0)});
						return;
					}

				}else{
					// 是否有值
					if(phone.getText().toString()==null||"".equals(phone.getText().toString())){
						// The shorter chain skips name and ID. Unlike the full chain, it also
						// requires the verification code to have at least 6 characters.
						Utils.showMessage(this, "还没输入手机号怎么玩呀");
						return;
					}
					if(verifyCodeEdit.getText().toString()==null||"".equals(verifyCodeEdit.getText().toString())||verifyCodeEdit.getText().toString().length()<=0){
						Utils.showMessage(this, "还没输入验证码怎么玩呀");
						return;
					}
					if (newPasswordEdit.getText().toString() != null && !"".equals(newPasswordEdit.getText().toString())&&newPasswordEdit.getText().toString().length()>0) {
					} else{
						Utils.showMessage(this, "还没输入密码怎么玩呀");
						return;
					}
					if (confirmPasswordEdit.getText().toString() != null && !"".equals(confirmPasswordEdit.getText().toString())&&confirmPasswordEdit.getText().toString().length()>0) {
					} else{
						Utils.showMessage(this, "还没输入重复输入密码怎么玩呀");
						return;
					}
					if(verifyCodeEdit.getText().toString().length()<6){
						Utils.showMessage(this, "数一数吧，验证码位数不够呢");
						return;
					}
					if(!newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())){
						Utils.showMessage(this, "两次密码不一致捏");
						return;
					}else if(newPasswordEdit.getText().toString().length()<6||confirmPasswordEdit.getText().toString().length()<6){
						Utils.showMessage(this, "数一数吧，密码位数不够呢");
						return;
					}else {
						if (psw1PassLevel[1] == 1 || psw2PassLevel[1] == 1) {
							Utils.showMessage(this, "密码太简单了，再设一个吧");
							return;
						} else if (psw1PassLevel[0] == 1 || psw2PassLevel[0] == 1) {
							Utils.showMessage(this, "登录密码要6-20位数字与字母组合才安全哦");
							return;
						}
						new FindPswRandomTask(this).execute(new Integer[]{Integer.valueOf(0)});
						return;
					}


				}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen with the shared ActivityCollector instance.
		ActivityCollector.getInstance().addActivity(this);

		setContentView(R.layout.activity_find_log_psw);
		// FLAG_SECURE keeps the window out of screenshots and non-secure displays while passwords
		// are on screen.
		this.getWindow().addFlags(LayoutParams.FLAG_SECURE);
		ctx=FindLogPswActivity.this;
		activity=this;
		// 页头部分
		back_Button = (ImageButton) findViewById(R.id.top_bar_back_button);
		back_Button.setOnClickListener(this);
		mainTitleText = (TextView) findViewById(R.id.top_bar_center_text);
		mainTitleText.setText("找回登录密码");
		findViewById(R.id.top_bar_quit).setVisibility(View.GONE);
		area1=findViewById(R.id.my_name_area);
		area2=findViewById(R.id.my_id_area);
		area3=findViewById(R.id.my_name_area_01);
		area4=findViewById(R.id.my_id_area_01);
		change_phone=(TextView)findViewById(R.id.change_phone_code);
		change_phone.setOnClickListener(this);

		//隐藏激活帐号需要的个人信息区域
		area1.setVisibility(View.GONE);
		area2.setVisibility(View.GONE);
		area3.setVisibility(View.GONE);
		area4.setVisibility(View.GONE);

		name = (EditText) findViewById(R.id.my_log_name);
		id = (EditText) findViewById(R.id.my_log_id);
		phone = (EditText) findViewById(R.id.my_log_phone);
		verifyCodeEdit = (EditText) findViewById(R.id.number_code);
		// 获取关联密码键盘的控件1
		newPasswordEdit = (DalreLiaEdit) findViewById(R.id.my_new_psw1);
		// Each password field uses the full keyboard, allows at most 20 characters and is
		// configured before initDalreLiaKeyBoard is called.
		newPasswordEdit.useNumberPad(false);
		newPasswordEdit.setButtonPress(true);
		newPasswordEdit.setMaxLength(20);
		newPasswordEdit.initDalreLiaKeyBoard();
		newPasswordEdit.setOnFocusChangeListener(new FindPswPasswordFocusListener(this));
		// 获取关联密码键盘的控件2
		confirmPasswordEdit = (DalreLiaEdit) findViewById(R.id.my_new_psw2);
		confirmPasswordEdit.useNumberPad(false);
		confirmPasswordEdit.setButtonPress(true);
		confirmPasswordEdit.setMaxLength(20);
		confirmPasswordEdit.initDalreLiaKeyBoard();
		confirmPasswordEdit.setOnFocusChangeListener(new FindPswConfirmFocusListener(this));
		id.setOnFocusChangeListener(new FindPswIdFocusListener(this));
		// Tapping the ID field turns off the system keyboard, hides any that is open, then shows
		// KeyboardHelper's keyboard bound to this field.
		id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				disableSoftInput(id);
				hideSoftInput();
				new KeyboardHelper(activity, ctx,
						id).show();
			}
		});
        phone.setOnFocusChangeListener(new PhoneFocusListener(this));
		sendCodeButton=(TextView)findViewById(R.id.find_log_code);
		sendCodeButton.setOnClickListener(this);
		commit_Button = (Button) findViewById(R.id.find_psw_commt);
		commit_Button.setOnClickListener(this);
		
		// Assigned last in onCreate, so the handler is null until the views are bound.
		handler = new FindPswHandler(this); 
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back press is handled here. Repeats from a held key go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent mIntent = new Intent(this, LoginActivity.class);
			mIntent.putExtra("logFlag", "login");
			startActivity(mIntent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause(){
		super.onPause();
		// Clearing the phone on every pause means a user who returns to this screen must type the
		// number again before sending a code or committing.
		phone.setText("");
	}

}
