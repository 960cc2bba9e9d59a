/*
 * Close-account screen. On opening it starts CardInfoLoadTask and RandomKeyTask. The get-code
 * button sends an SMS verification-code request on a background thread. Submitting requires a
 * non-empty trade password and verification code. It then shows a confirmation dialog, and only
 * its positive button runs CloseAccountConfirmCallback. An image on the screen opens the
 * trade-password reset screen.
 */
package com.zentalin.android.directbank;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bqd.dalrelia.DalreLiaEdit;

import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.util.MessageDialog;
import com.zentalin.android.directbank.util.Utils;

public class Activity_close_account extends BaseActivity {
    private TextView titleText, quitText;
    private ImageView resetPasswordImage;
    EditText nameEdit, verifyCodeEdit;
    TextView cardNumberView;
    DalreLiaEdit tradePasswordEdit;
    String random;
    String verifyCodeUrl;
    String closeAccountUrl;
    Button getCodeButton;
    MyApplication app;
    boolean stopCountdown = false;

    static {
        // Loaded when the class is first initialised, so the native library is present before
        // onCreate inflates the DalreLiaEdit field.
        System.loadLibrary("DalreLia");
    }

    private void requestVerifyCode() {    //新增一个线程请求验证码
        // The code request runs on its own thread, so the UI thread is not blocked while it waits.
        Thread th = new Thread(new SmsCodeSendRunnable(this));
        th.start();
    }

    final void showMessage(final String msg) {
    }

    /**
     * Built in the field initialiser, so the handler exists before onCreate runs and before any
     * thread started from this activity can use it.
     */
    Handler handler = new CloseAccountCodeHandler(this);

    public void onClick(View v) {//销户界面所有点击事件的响应
      switch (v.getId()) {
        case R.id.top_bar_back_button:
            finish();
            break;
        case R.id.activity_close_button_01:
            requestVerifyCode();
            break;
        case R.id.activity_close_button_02:
            // The password is checked before the code, and each failure leaves the switch, so only
            // one message shows per tap.
            if (tradePasswordEdit.getText().toString().equals("")||tradePasswordEdit.getText().toString().length() == 0){
                Utils.showMessage(this, "请输入交易密码哦");    //提示框
                break;
            }else if(verifyCodeEdit.getText().toString().equals("")||verifyCodeEdit.getText().toString().length() == 0){
                Utils.showMessage(this, "请输入验证码哦");//提示框
                break;
            }
            // Nothing is closed here. Only the "残忍的抛弃" button runs CloseAccountConfirmCallback,
            // and "再考虑一下" has no callback, so it leaves the screen as it was.
            MessageDialog.show(this,
                null,
                "您真的要狠心抛弃我吗？",
                true,
                "残忍的抛弃",
                new CloseAccountConfirmCallback(this),
                "再考虑一下",
                null
            );
            break;
        case R.id.activity_close_imageview_01:
            Intent it = new Intent(Activity_close_account.this, Activity_reset_deal_password.class);
            startActivity(it);
            break;
      }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ActivityCollector.getInstance().addActivity(this);
      setContentView(R.layout.activity_close_account);//加载界面
      app = (MyApplication)getApplication();
      // FLAG_SECURE keeps this window, with its password and card fields, out of screenshots,
      // screen recordings and non-secure displays.
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
      Bundle extras = getIntent().getExtras();    //获取传入的参数
      extras.getString("name");
      extras.getString("email");
      verifyCodeUrl   = AppContext.getString(this, R.string.get_verify_code_action);
      closeAccountUrl = AppContext.getString(this, R.string.bank_delet_acount);
      titleText = (TextView)findViewById(R.id.top_bar_center_text);
      quitText = (TextView)findViewById(R.id.top_bar_quit);
      titleText.setText("销户");
      quitText.setVisibility(View.GONE);
      nameEdit = (EditText)findViewById(R.id.activity_close_edittext_01);
        cardNumberView = (TextView) findViewById(R.id.activity_close_edittext_02);
      tradePasswordEdit = (DalreLiaEdit)findViewById(R.id.activity_close_edittext_03);
      // The trade password takes digits from the library's own number pad, up to 6. These options
      // are set before initDalreLiaKeyBoard is called.
      tradePasswordEdit.useNumberPad(true);
      tradePasswordEdit.setButtonPress(true);
      tradePasswordEdit.setMaxLength(6);
      tradePasswordEdit.initDalreLiaKeyBoard();
      tradePasswordEdit.setOnFocusChangeListener(new CloseAccountPasswordFocusListener(this));
      verifyCodeEdit = (EditText)findViewById(R.id.activity_close_edittext_04);
      resetPasswordImage = (ImageView) findViewById(R.id.activity_close_imageview_01);
        getCodeButton = (Button) findViewById(R.id.activity_close_button_01);
      SharedPreferences sp = this.getSharedPreferences("user_name", Context.MODE_PRIVATE);
      sp.getString("ecount","");
      // Both tasks start together at the end of onCreate, after every view they might use has been
      // bound.
      CardInfoLoadTask loadCard = new CardInfoLoadTask(this);
      loadCard.execute(0);
      RandomKeyTask rt = new RandomKeyTask(this);
        rt.execute();
    }

  @Override
  protected void onPause() {
      super.onPause();
  }
}
