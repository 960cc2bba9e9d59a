/*
 * Resets the trade password. The user supplies their name, ID number, an SMS code and a new
 * six-digit password typed twice. onCreate marks the window secure, gives the ID field a custom
 * keypad and configures the two DalreLiaEdit fields. It creates ResetDealPwdHandler and starts
 * FetchResetRandomTask. The code button starts ResetDealPwdSmsCodeRunnable on a thread, while the
 * commit button runs its checks in order and only then starts ResetTradePwdTask. handler,
 * idCardNumber, passKey and stopCountdown are package-private fields reachable by those helpers.
 */
package com.zentalin.android.directbank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.bqd.dalrelia.DalreLiaEdit;

import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.util.KeyboardHelper;
import com.zentalin.android.directbank.util.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Activity_reset_deal_password extends BaseActivity implements View.OnClickListener{
    static {
    	// Loaded before the layout inflates its DalreLiaEdit fields.
    	System.loadLibrary("DalreLia");
    }
	
    private ImageButton backButton;
    private TextView titleView;
    private Button commitButton;
    
	EditText nameEdit,idEdit,codeEdit;
	DalreLiaEdit newPasswordEdit,confirmPasswordEdit;
	TextView getCodeButton;
	Handler handler;
	Context context;
	Activity activity;
	String idCardNumber,passKey;
	

	boolean stopCountdown = false;
	MyApplication app;

	/**
	 * Hides the system keyboard only when the input method is active and a focused view with a
	 * window token exists.
	 */
	final void hideKeyboard() {
		InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (m.isActive()&&(getCurrentFocus()!=null&&getCurrentFocus().getWindowToken()!=null)){
			m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} 
	}
	
    /**
     * 向服务器请求验证码
     */
    private void requestVerificationCode() {
		// The button is disabled right after the thread starts, so repeated taps send no further
		// requests while it stays disabled.
		new Thread(new ResetDealPwdSmsCodeRunnable(this)).start();
		getCodeButton.setEnabled(false);
    }

    
  //hide keyboard
    public void hideSoftKeyboard(EditText editText) { 
    	 // 16 and 14 are the SDK levels for Jelly Bean and Ice Cream Sandwich; below 14 the field
    	 // falls back to TYPE_NULL.
    	 getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    	 int sdkInt = android.os.Build.VERSION.SDK_INT;
    	 String methodName = null;
    	 if(sdkInt >= 16){
    	     methodName = "setShowSoftInputOnFocus" ;
    	 }
    	 else if(sdkInt >= 14){
    	     methodName = "setSoftInputShownOnFocus" ;
    	 }
    	 if(methodName == null){
    	     editText.setInputType(InputType.TYPE_NULL);
    	 }
    	 else{
    	     Class<EditText> cls = EditText.class;
    	     Method setShowSoftInputOnFocus;
		try {
			// Only a missing method falls back to TYPE_NULL; other reflection failures are printed
			// and leave the field unchanged.
			setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
			setShowSoftInputOnFocus.setAccessible(true);
    	     setShowSoftInputOnFocus.invoke(editText, false);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	ActivityCollector.getInstance().addActivity(this);
        setContentView(R.layout.activity_reset_deal_password);
        
        // The cast throws ClassCastException unless the application class is MyApplication.
        app = (MyApplication) getApplication();
        
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		
        context = this;
        activity = this;
        
        //set title
        backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.top_bar_center_text);
        titleView.setText("重置交易密码");
        findViewById(R.id.top_bar_quit).setVisibility(View.GONE);
        nameEdit = (EditText) findViewById(R.id.my_trade_name);
        idEdit = (EditText) findViewById(R.id.my_trade_id);
        
        idEdit.setOnFocusChangeListener(new ResetDealPwdIdFocusListener(this));
        // System keyboard suppression comes first, then dismissal, then the custom keypad, so only
        // one keypad is ever on screen.
        idEdit.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				hideSoftKeyboard(idEdit);
				hideKeyboard();
			 	new KeyboardHelper(activity,context,idEdit).show();
			}});
        
        codeEdit = (EditText) findViewById(R.id.trade_number_code);
        newPasswordEdit=(DalreLiaEdit) findViewById(R.id.my_new_trade_psw1);
     	newPasswordEdit.useNumberPad(true);
     	newPasswordEdit.setButtonPress(true);
    	// Both password fields are set up the same way: number pad, button press, a six-character
    	// limit, then keyboard initialization.
    	newPasswordEdit.setMaxLength(6);
    	newPasswordEdit.initDalreLiaKeyBoard();
		newPasswordEdit.setOnFocusChangeListener(new ResetTransPwdFocusListener(this));
		confirmPasswordEdit=(DalreLiaEdit) findViewById(R.id.my_new_trade_psw2);
	    confirmPasswordEdit.useNumberPad(true);
	    confirmPasswordEdit.setButtonPress(true);
	    confirmPasswordEdit.setMaxLength(6);
	    confirmPasswordEdit.initDalreLiaKeyBoard();
		confirmPasswordEdit.setOnFocusChangeListener(new ResetConfirmPwdFocusListener(this));
		
		getCodeButton = (TextView) findViewById(R.id.number_get_code);
		getCodeButton.setOnClickListener(this);
		
		commitButton = (Button) findViewById(R.id.reset_trade_psw_commit);
		commitButton.setOnClickListener(this);
		
		// The handler is assigned before FetchResetRandomTask starts.
		handler = new ResetDealPwdHandler(this);
		
		//fetch the random factor
        new FetchResetRandomTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		int[] newPassLevel;
		int[] confirmPassLevel;
		
		int id = v.getId();
		switch (id) {
		case R.id.top_bar_back_button:
			finish();
			break;
		case R.id.reset_trade_psw_commit:
			// The strength levels are read before validation; a value of 1 at index 1 in either
			// array later triggers the too-simple message.
			newPassLevel = newPasswordEdit.getPassLevel();
			confirmPassLevel = confirmPasswordEdit.getPassLevel();
			// Checks run in a fixed order and the first failure shows its message. The order is
			// name, ID, new password present, both passwords at least 6 characters, confirm
			// present, code present, passwords equal, then strength. For example, new "123456"
			// with confirm "12345" fails the length check before equality is tested.
			if(nameEdit.getText().toString()!=null&&!"".equals(nameEdit.getText().toString())&&nameEdit.getText().length()>0){
				if(idEdit.getText().toString()!=null&&!"".equals(idEdit.getText().toString())&&idEdit.getText().length()>0){
					if(newPasswordEdit.getText().toString()!=null&&!"".equals(newPasswordEdit.getText().toString())&&newPasswordEdit.getText().length()>0){
						if(newPasswordEdit.getText().toString().length()<6||confirmPasswordEdit.getText().toString().length()<6){
							Utils.showMessage(this, "请输入6位交易密码哦");
							// break leaves the switch, so no task starts.
							break;
						}
						if(confirmPasswordEdit.getText().toString()!=null&&!"".equals(confirmPasswordEdit.getText().toString())&&confirmPasswordEdit.getText().length()>0){
							if(codeEdit.getText().toString()!=null&&!"".equals(codeEdit.getText().toString())&&codeEdit.getText().length()>0){
							
								if(!newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())){
									Utils.showMessage(this, "密码两次输入不一致捏");
									break;
								}
								if(newPassLevel[1] == 1||confirmPassLevel[1] == 1){
									Utils.showMessage(this, "密码太简单了，再设一个吧");
									break;
								}
						 		// The task runs only after every check above has passed.
						 		new ResetTradePwdTask(this).execute(0);
							}else{
								Utils.showMessage(this, "还没输入验证码怎么玩呀");
							}
						}else{
							Utils.showMessage(this, "还没输入重复输入密码怎么玩呀");
						}		
					}else{
						Utils.showMessage(this, "还没输入密码怎么玩呀");
					}
				}else{
					Utils.showMessage(this, "还没输入身份证怎么玩呀");
				}
			}else{
				Utils.showMessage(this, "还没输入姓名怎么玩呀");
			}
			break;
		case R.id.number_get_code:
			// With no network nothing happens, and the code button stays enabled.
			if(Utils.isNetworkAvailable(this)) {
					requestVerificationCode();	
			}
			break;
		default:
			break;
		}		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
