/*
 * Shows a failure screen whose title and message text come from the launching intent's "title" and
 * "mesage" extras. Both the back button and the confirm button simply finish the activity,
 * returning to the previous screen.
 */
package com.zentalin.android.directbank;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zentalin.android.directbank.common.ActivityCollector;

public class FailActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton backButton;
	private TextView titleView;
	private Button confirmButton;
	private TextView messageView;
	private TextView quitView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_back_button:
			finish();
			break;
		case R.id.fail_confirm:
			finish();// 返回上一级
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.getInstance().addActivity(this);
		setContentView(R.layout.activity_fail);

		titleView = (TextView) findViewById(R.id.top_bar_center_text);
		// A missing "title" extra yields null, which leaves the title empty.
		titleView.setText(getIntent().getStringExtra("title"));

		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		backButton.setOnClickListener(FailActivity.this);

		quitView = (TextView) findViewById(R.id.top_bar_quit);
		// Only back and confirm are offered, and both close this screen.
		quitView.setVisibility(View.GONE);

		confirmButton = (Button) findViewById(R.id.fail_confirm);
		confirmButton.setOnClickListener(FailActivity.this);

		messageView = (TextView) findViewById(R.id.fail_text);

		try {
			// The key is exactly "mesage"; a sender using any other spelling leaves the text
			// empty.
			messageView.setText(getIntent().getStringExtra("mesage"));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
