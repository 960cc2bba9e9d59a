/*
 * Lets a new user set a six-digit trade password, entered twice in DalreLiaEdit fields on a window
 * marked secure. onCreate reads the phone and code saved under the "new_user" preferences and
 * configures both fields the same way. It then creates RegisterResultHandler. nextStep disables
 * the button and starts ValidateTradePwdTask. startWorker runs SubmitTradePwdRunnable on a new
 * thread, and handler, token, phone and code are package-private state reachable by these helpers.
 */
package com.zentalin.android.directbank;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.bqd.dalrelia.DalreLiaEdit;

import com.zentalin.android.directbank.common.ActivityCollector;

public class Activity_register_03 extends BaseActivity implements View.OnClickListener{
    static {
    	// Loaded in the static initializer so the native library is present before any
    	// DalreLiaEdit in the layout is inflated.
    	System.loadLibrary("DalreLia");
    }
    private ImageButton backButton;
    private TextView titleView;
    
    Button nextButton;
    DalreLiaEdit passwordEdit,repeatEdit;
	Handler handler;
	String token,phone,code;

	/**
	 * Each call starts a separate thread; nothing here prevents two running at once.
	 */
	final  void startWorker() {
    	new Thread(new SubmitTradePwdRunnable(this)).start();
    }

	// 返回上一步
	public void  getBack(View v) {
		finish();
	}
    
	// 下一步流程
	public void  nextStep(View v) {
		// The button is disabled before validation starts, so a second tap cannot start another
		// task.
		nextButton.setEnabled(false);
		new ValidateTradePwdTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.top_bar_back_button:
			finish();
			break;
		default:
			break;
		}		
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	ActivityCollector.getInstance().addActivity(this);
        setContentView(R.layout.activity_register_03);
		// FLAG_SECURE stops screenshots and screen recording of the password page.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        
        SharedPreferences sp = getSharedPreferences("new_user",Context.MODE_PRIVATE);
        // Missing keys yield empty strings rather than null.
        phone = sp.getString("new_phone", "");
        code = sp.getString("new_code", "");

        //set title
        backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.top_bar_center_text);
        titleView.setText("设置交易密码");
        findViewById(R.id.top_bar_quit).setVisibility(View.GONE);

        passwordEdit=(DalreLiaEdit)findViewById(R.id.transaction_password);
     	passwordEdit.useNumberPad(true);
     	passwordEdit.setButtonPress(true);
    	// The length limit and keypad options are set before initDalreLiaKeyBoard, in the same
    	// order for both fields.
    	passwordEdit.setMaxLength(6);
    	passwordEdit.initDalreLiaKeyBoard();
		passwordEdit.setOnFocusChangeListener(new TransPwdFocusListener(this));
		
	    repeatEdit=(DalreLiaEdit)findViewById(R.id.transaction_password_repeat);
	    repeatEdit.useNumberPad(true);
	    repeatEdit.setButtonPress(true);
	    repeatEdit.setMaxLength(6);
	    repeatEdit.initDalreLiaKeyBoard();
	    repeatEdit.setOnFocusChangeListener(new ConfirmPwdFocusListener(this));
        
		nextButton=(Button)findViewById(R.id.button_next_03);
    
		handler = new RegisterResultHandler(this);
    }

	@Override
	protected void onPause() {
		super.onPause();
	}
}
