/*
 * Shows a processing screen with the shared top bar, where the quit action is hidden. The back
 * button and the confirm button both just finish the activity.
 */
package com.zentalin.android.directbank;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zentalin.android.directbank.common.ActivityCollector;

public class InProcessActivity extends BaseActivity implements View.OnClickListener{

	private TextView titleText;
	private ImageButton backButton;
	private TextView quitButton;
	private TextView processText;
	private Button confirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the screen with the shared ActivityCollector, as the other activities do.
		ActivityCollector.getInstance().addActivity(this);// 添加到acitvity集合
		setContentView(R.layout.activity_process);
		
		//标题栏
		titleText = (TextView)findViewById(R.id.top_bar_center_text);
		backButton = (ImageButton)findViewById(R.id.top_bar_back_button);
		backButton.setOnClickListener(this);
		quitButton = (TextView)findViewById(R.id.top_bar_quit);
		// Hidden because this screen is left only through back or confirm.
		quitButton.setVisibility(View.GONE);
		
		confirmButton = (Button)findViewById(R.id.process_confirm);
		confirmButton.setOnClickListener(this);
		processText = (TextView)findViewById(R.id.process_text);
		
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// Both handled ids end the activity, and any other id is ignored.
		switch(v.getId()){
		case R.id.top_bar_back_button:// 返回
			finish();
			break;
		case R.id.process_confirm:// 确定
			finish();
			break;
		default:
			break;
		}
	}
}
