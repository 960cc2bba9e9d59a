/*
 * Runs the change-login-password screen. onCreate sets up three DalreLia secure-keyboard password
 * fields, a plain code field and the top bar, creates ResetLoginPwdHandler and then starts
 * ResetLoginPwdRandomTask. Tapping the get-code text starts ValidateCodeSender on a new thread,
 * but only while the network is available. Tapping commit runs a fixed chain of checks, shows only
 * the message of the first check that fails, and starts ChangePasswordTask only when every check
 * passes. Each helper object is handed this activity.
 */
package com.zentalin.android.directbank;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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
 * Screen for changing the login password. The old, new and confirm passwords use DalreLia
 * secure-keyboard fields, and the verification code goes in a plain EditText.
 */
public class Activity_reset_login_password extends BaseActivity implements
        View.OnClickListener {

    String passKey;
    /**
     * Assigned a ResetLoginPwdHandler at the end of onCreate and is null until then.
     */
    Handler handler;
    private ImageButton backButton;
    private Button commitButton;
    private TextView titleText;

    TextView getCodeText;
    boolean stopCountdown = false;
    MyApplication app;

    DalreLiaEdit oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
    EditText codeEdit;

    static {
        // Loads the native DalreLia library once, when the class loads, before onCreate inflates
        // any DalreLiaEdit from the layout.
        System.loadLibrary("DalreLia");
    }

    /**
     * Sends the code request off the UI thread and disables the get-code text at once, so repeat
     * taps do nothing while it is out; this class never enables it again.
     */
    private void requestVerifyCode() {
        new Thread(new ValidateCodeSender(this)).start();
        getCodeText.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_back_button:
                finish();
                break;
            case R.id.number_get_code:
                // With no network the tap does nothing here.
                if (Utils.isNetworkAvailable(this))
                    requestVerifyCode();
                break;
            case R.id.find_psw_commt:
                // Both strength arrays are read before any emptiness check runs. A 1 at index 1
                // rejects the password as too simple, and a 1 at index 0 rejects it as not a 6-20
                // letter-and-digit mix.
                int newPassLevel[] = newPasswordEdit.getPassLevel();
                int confirmPassLevel[] = confirmPasswordEdit.getPassLevel();
                // Checks run top to bottom. Example: old password filled and new password blank
                // gives the second message, even if the code field is also blank.
                if (oldPasswordEdit.getText().toString() == null
                        || "".equals(oldPasswordEdit.getText().toString())
                        || oldPasswordEdit.getText().toString().length() <= 0) {
                    Utils.showMessage(this, "还没输入原登录密码怎么玩呀");
                } else if (newPasswordEdit.getText().toString() == null
                        || "".equals(newPasswordEdit.getText().toString())
                        || newPasswordEdit.getText().toString().length() <= 0) {
                    Utils.showMessage(this, "还没输入新登录密码怎么玩呀");
                } else if (newPasswordEdit.getText().toString().length() <= 5
                        || newPasswordEdit.getText().toString().length() > 20
                        || confirmPasswordEdit.getText().toString().length() <= 5
                        || confirmPasswordEdit.getText().toString().length() > 20) {
                    // Lengths 6 through 20 pass, so a 5-character new password or a 21-character
                    // confirm lands here. Because this test comes before the confirm-empty branch,
                    // a blank confirm field also gets this length message.
                    Utils.showMessage(this, "请输入6-20位的密码哦");
                } else if (confirmPasswordEdit.getText().toString() == null
                        || "".equals(confirmPasswordEdit.getText().toString()
                        .toString())
                        || confirmPasswordEdit.getText().toString().length() <= 0) {
                    Utils.showMessage(this, "还没重复输入密码怎么玩呀");
                } else if (codeEdit.getText().toString() == null
                        || "".equals(codeEdit.getText().toString())
                        || codeEdit.getText().toString().length() <= 0) {
                    Utils.showMessage(this, "还没输入验证码怎么玩呀");
                } else if (newPassLevel[1] == 1 || confirmPassLevel[1] == 1) {
                    // Strength is judged only after all four fields are non-empty and both
                    // passwords are within length.
                    Utils.showMessage(this, "密码太简单了吧");
                } else if (newPassLevel[0] == 1 || confirmPassLevel[0] == 1) {
                    Utils.showMessage(this, "登录密码要6-20位数字与字母组合才安全哦");
                } else {
                    // 判断两次输入密码是否一致
                    if (!confirmPasswordEdit.getText().toString()
                            .equals(newPasswordEdit.getText().toString())) {
                        // The plain text of the two DalreLia fields is compared last, after both
                        // have passed the length and strength checks.
                        Utils.showMessage(this, "两次密码输入不一致捏");
                    } else {
                        // Reached only when every earlier check passed; 0 is passed as the task's
                        // single argument.
                        new ChangePasswordTask(this).execute(0);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registers this activity with the single shared ActivityCollector instance.
        ActivityCollector.getInstance().addActivity(this);
        setContentView(R.layout.activity_reset_login_password);
        app = (MyApplication) getApplication();
        // FLAG_SECURE keeps the window out of screenshots, screen recording and the recent-apps
        // thumbnail.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
        backButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.top_bar_center_text);
        titleText.setText("修改登录密码");

        findViewById(R.id.top_bar_quit).setVisibility(View.GONE);

        oldPasswordEdit = (DalreLiaEdit) findViewById(R.id.old_deal_psw);
        // All three DalreLia fields get the same setup: full keyboard rather than number pad,
        // button press on, max length 20, then initDalreLiaKeyBoard after the settings.
        oldPasswordEdit.useNumberPad(false);
        oldPasswordEdit.setButtonPress(true);
        oldPasswordEdit.setMaxLength(20);
        oldPasswordEdit.initDalreLiaKeyBoard();
        // Each DalreLia field gets its own focus-listener class, and each listener is given this
        // activity.
        oldPasswordEdit.setOnFocusChangeListener(new LoginPwdFocusListener(
                this));

        newPasswordEdit = (DalreLiaEdit) findViewById(R.id.new_login_password);
        newPasswordEdit.useNumberPad(false);
        newPasswordEdit.setButtonPress(true);
        newPasswordEdit.setMaxLength(20);
        newPasswordEdit.initDalreLiaKeyBoard();
        newPasswordEdit
                .setOnFocusChangeListener(new NewLoginPwdFocusListener(this));

        // The code field is a plain EditText with no secure keyboard.
        codeEdit = (EditText) findViewById(R.id.number_code);

        confirmPasswordEdit = (DalreLiaEdit) findViewById(R.id.my_new_psw2);
        confirmPasswordEdit.useNumberPad(false);
        confirmPasswordEdit.setButtonPress(true);
        confirmPasswordEdit.setMaxLength(20);
        confirmPasswordEdit.initDalreLiaKeyBoard();
        confirmPasswordEdit
                .setOnFocusChangeListener(new ConfirmLoginPwdFocusListener(this));
        // 获取验证码
        getCodeText = (TextView) findViewById(R.id.number_get_code);
        getCodeText.setOnClickListener(this);

        commitButton = (Button) findViewById(R.id.find_psw_commt);
        commitButton.setOnClickListener(this);
        // The handler is created before ResetLoginPwdRandomTask is executed, so it is already
        // non-null when that task runs.
        handler = new ResetLoginPwdHandler(this);
        new ResetLoginPwdRandomTask(this).execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
