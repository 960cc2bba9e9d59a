/*
 * Collects a name, an ID number and the old phone number to verify identity. It then runs
 * IdentityCheckTask with argument 0 once all three fields pass length checks. The ID field uses a
 * KeyboardHelper on-screen keyboard in place of the system keyboard and has its own focus
 * listener.
 */
package com.zentalin.android.directbank;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.util.KeyboardHelper;
import com.zentalin.android.directbank.util.Utils;

public class ChangePhoneActivity extends BaseActivity implements
		View.OnClickListener {
	
	private ImageButton backButton;
    private TextView titleView;
	EditText nameInput;
	EditText idInput;
	EditText oldNumInput;
	private Button submitButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_back_button:
			finish();
			break;
		case R.id.change_phone_submit:
			// Only an empty string fails here, and whitespace-only names pass.
			if (nameInput.getText().toString().equals("") || nameInput.getText().toString().length() == 0) {
				Utils.showMessage(ChangePhoneActivity.this, "姓名不能为空哦");
			} else if (idInput.getText().toString().equals("") || idInput.getText().toString().length() == 0 || idInput.getText().toString().length() < 18) {
				Utils.showMessage(ChangePhoneActivity.this, "要18位身份证号码哦");
			}
			else if (oldNumInput.getText().toString().equals("") || oldNumInput.getText().toString().length() == 0 || oldNumInput.getText().toString().length() < 11) {
				Utils.showMessage(ChangePhoneActivity.this, "要11位手机号码哦");
			} else {
				new IdentityCheckTask(ChangePhoneActivity.this).execute(new Integer[]{Integer.valueOf(0)});
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.getInstance().addActivity(this);
		setContentView(R.layout.activity_change_phone_check);
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		backButton.setOnClickListener(ChangePhoneActivity.this);
		titleView = (TextView) findViewById(R.id.top_bar_center_text);
		titleView.setText("身份校验");
		findViewById(R.id.top_bar_quit).setVisibility(View.GONE);
		nameInput = (EditText) findViewById(R.id.change_phone_name);
		idInput = (EditText) findViewById(R.id.change_phone_id);
		// The ID field gets its own focus handler, separate from the click handler below.
		idInput.setOnFocusChangeListener(new ChangePhoneIdFocusListener(ChangePhoneActivity.this));
		idInput.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The system keyboard is suppressed and hidden first so it does not appear
				// together with the custom keypad.
				Utils.disableSoftKeyboard(idInput, ChangePhoneActivity.this);
				Utils.hideSoftInput(ChangePhoneActivity.this);
				new KeyboardHelper(ChangePhoneActivity.this,ChangePhoneActivity.this,idInput).show();
			}
		});
		oldNumInput = (EditText) findViewById(R.id.change_phone_oldnum);
		submitButton = (Button) findViewById(R.id.change_phone_submit);
		submitButton.setOnClickListener(ChangePhoneActivity.this);
	}
}
