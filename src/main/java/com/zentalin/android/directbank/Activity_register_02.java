/*
 * Collects the identity number and bank card number for binding a card during registration, then
 * starts the next registration step. onCreate registers the activity, optionally turns on
 * StrictMode, and calls initViews. initViews finds the views, attaches the card watcher and the
 * identity-field listeners, and starts a bank-card list task. onCreate then replaces the card
 * field's focus listener. The identity field swaps the system keyboard for KeyboardHelper's
 * keypad. nextStep requires both fields to be non-empty, disables the next button and starts
 * RegisterRandomTask. The package-private fields can be reached by the helper classes that are
 * given this activity.
 */
package com.zentalin.android.directbank;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.MessageDialog;
import com.zentalin.android.directbank.util.KeyboardHelper;
import com.zentalin.android.directbank.util.Utils;
import com.zentalin.android.directbank.view.BankCardItem;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Activity_register_02 extends BaseActivity implements View.OnClickListener{
    private ImageButton backButton;
    private TextView titleView;
    Button nextButton;
    EditText nameEdit, identityEdit,bankCardEdit,bankNameEdit;
    ImageView bankImage;
    Context context;
    Activity activity;
    GridView bankGrid;
    List<BankCardItem> bankCardItems;
    
	String randomNum;
    boolean isRunning = false;
    LoadingDialog loadingDialog = null;

	boolean isBound = false;
	
	/**
	 * Ten drawable ids, listed in the same order as the ten entries of bankNames.
	 */
	private int[] bankLogos = new int[] {
		R.drawable.icon_qingdao,
		R.drawable.icon_gongshang,
		R.drawable.icon_zhonghang,
		R.drawable.icon_nonghang,
		R.drawable.icon_zhongxin,
		R.drawable.icon_zhaoshang,
		R.drawable.icon_guangda,
		R.drawable.icon_xingye,
		R.drawable.icon_minsheng,
		R.drawable.icon_pingan
	};
	private String[] bankNames = new String[] {
			"青岛银行","工行","中行","农行","中信","招行","光大","兴业","民生","平安"
		};
	
    /**
     * Dismisses the system soft keyboard only when the input method is active and a focused view
     * with a window token exists; otherwise it does nothing, so a missing focus never reaches
     * hideSoftInputFromWindow.
     */
    final void hideKeyboard() {
    	InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    		if (m.isActive()&&(getCurrentFocus()!=null&&getCurrentFocus().getWindowToken()!=null)){
    			m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    		} 
    }
    
    /**
     * Built during field initialization, so the handler exists before onCreate runs.
     */
    Handler handler = new RegisterBindCardHandler(this);

    /**
     * Blocking download: connects with a 6000 ms connect timeout and no caching, then decodes the
     * response body into a Bitmap. Any exception is printed and null is returned, so callers must
     * handle null. Android rejects network calls on the main thread, so this must be called from a
     * worker.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            URL uri = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) uri.openConnection();
            
            urlConnection.setConnectTimeout(6000);     
            urlConnection.setDoInput(true);     
            urlConnection.setUseCaches(false); 
            
            InputStream inputStream = urlConnection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return bitmap;
    }
	
    
    public void initViews() {
    	//set title
        backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.top_bar_center_text);
        titleView.setText("绑定银行卡");
        findViewById(R.id.top_bar_quit).setVisibility(View.GONE);
        nameEdit = (EditText) findViewById(R.id.regist_name);
        identityEdit = (EditText) findViewById(R.id.regist_identity_number);
        bankCardEdit = (EditText) findViewById(R.id.regist_code_number);
        // Reacts to every edit of the card number, not only to focus changes.
        bankCardEdit.addTextChangedListener(new RegisterBankCardWatcher(this));
        bankNameEdit = (EditText) findViewById(R.id.bank_name);
        bankImage = (ImageView) findViewById(R.id.bank_img);
        nextButton = (Button) findViewById(R.id.button_next_02);

        identityEdit.setOnFocusChangeListener(new IdentityFocusListener(this));
        // The order matters. First, show-on-focus is switched off so the system keyboard cannot
        // reappear. Then any keyboard already on screen is dismissed. Only then is the custom
        // keypad shown.
        identityEdit.setOnClickListener(new View.OnClickListener(){
	        @Override
			public void onClick(View view) {
		    	hideSoftKeyboard(identityEdit);
	    		hideKeyboard();
			 	new KeyboardHelper(activity,context,identityEdit).show();
			}});
        
        bankGrid = (GridView) findViewById(R.id.myGridView);
        bankCardItems = new ArrayList<BankCardItem>();
        
        // Started last, after every view and bankCardItems have been assigned.
        new BankCardListTask(this).execute(new Integer[]{Integer.valueOf(0)});
    }

	//hide keyboard but left cursor,and displayed
    public void hideSoftKeyboard(EditText editText) { 
    	 // Forces the window's soft input to stay hidden, then picks the hook by SDK level: level
    	 // 16 and up uses setShowSoftInputOnFocus, levels 14–15 use setSoftInputShownOnFocus, and
    	 // older levels fall back to TYPE_NULL.
    	 getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    	 int sdkInt = Build.VERSION.SDK_INT;
    	 String methodName = null;
    	 if(sdkInt >= Build.VERSION_CODES.JELLY_BEAN){
    	     methodName = "setShowSoftInputOnFocus" ;
    	 }
    	 else if(sdkInt >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
    	     methodName = "setSoftInputShownOnFocus" ;
    	 }
    	 if(methodName == null){
    	     editText.setInputType(InputType.TYPE_NULL);
    	 }
    	 else{
    	     Class<EditText> cls = EditText.class;
    	     Method setShowSoftInputOnFocus;
			try {
				// Only NoSuchMethodException falls back to TYPE_NULL; the other failures are
				// printed and leave the field as it was.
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
    
    
    /**
     * setOnFocusChangeListener keeps one listener, so this discards any focus listener the field
     * already had.
     */
    public void bindFocusListener(EditText editText) {
    	editText.setOnFocusChangeListener(new RegisterBankCardFocusListener(this,editText));
    }
    
	// 提交按钮，点击以后开始走流程
	public void nextStep(View view) {
		// Each field must be non-empty, identity first: an empty identity shows the identity
		// message even if the card is empty too. Disabling the button before starting the task
		// means further taps start no second task while it stays disabled.
		if(identityEdit.getText().toString()!=null&&!"".equals(identityEdit.getText().toString())&&identityEdit.getText().toString().length()>0){
			if(bankCardEdit.getText().toString()!=null&&!"".equals(bankCardEdit.getText().toString())&&bankCardEdit.getText().toString().length()>0){
		    	nextButton.setEnabled(false);
		    	new RegisterRandomTask(this).execute();
			}else{
				Utils.showMessage(this, "还没输入卡号怎么玩呀");
			}
		}else{
			Utils.showMessage(this, "还没输入身份证号怎么玩呀");
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.top_bar_back_button:
			// The top-bar back button does not finish directly; it shows a dialog whose button
			// runs LogoutCallback.
			MessageDialog.show(this, null, "没关系，下次回来还能再绑哦", true, null, null, "知道了", new LogoutCallback(this));
			break;
		default:
			break;
		}		
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	ActivityCollector.getInstance().addActivity(this);
        setContentView(R.layout.activity_register_02);
        // These alias this, so the anonymous click listener in initViews can pass them to
        // KeyboardHelper.
        context = this;
        activity = this;
        
        // Only when AppConfig.strictModeOn is set. The VM policy uses penaltyDeath, so a leaked
        // SQLite object then kills the process instead of just logging.
        if (AppConfig.strictModeOn) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()  
            			.detectDiskReads()  
            			.detectDiskWrites()  
            			.detectNetwork()  
            			.penaltyLog()  
            			.build()); 
        	StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()  
		            .detectLeakedSqlLiteObjects()  
		            .penaltyLog()  
		            .penaltyDeath()  
		            .build()); 
        }

        initViews();
        
		// Must follow initViews, which assigns bankCardEdit. It replaces any focus listener bankCardEdit
		// already had.
		bindFocusListener(bankCardEdit);	
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes at once on its first press (repeat count 0), skipping the
        // dialog that the top-bar button shows; repeats and other keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
        	 finish();
         	return true;
        } else {
        	return super.onKeyDown(keyCode, event);
        }
    }
}
