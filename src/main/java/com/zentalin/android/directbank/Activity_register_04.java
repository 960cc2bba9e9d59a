/*
 * Shows the end page of registration and routes the user onward. success is never changed in this
 * class, so showResult always shows the success icon and text. AppConfig.tempText decides both the
 * button label and where nextStep goes. A non-empty value opens MyAccountNewActivity; an empty one
 * opens LoginActivity with logFlag "login".
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.ActivityCollector;

public class Activity_register_04 extends BaseActivity implements View.OnClickListener{
    private ImageButton backButton;
    private TextView titleView;
    private Button nextButton;
    private ImageView iconView;
    private TextView hintView;

    private boolean success = true;
    
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	ActivityCollector.getInstance().addActivity(this);
        setContentView(R.layout.activity_register_04);
        
        //set title
        backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.top_bar_center_text);
        findViewById(R.id.top_bar_quit).setVisibility(View.GONE);
        
        //set content
        iconView = (ImageView) findViewById(R.id.image_hint);
        hintView = (TextView) findViewById(R.id.text_hint);
        nextButton = (Button) findViewById(R.id.button_next_04);
        
		// Both tests check for an empty string; for example, "" gives the login label and any
		// other text gives the account label. A null tempText would throw here.
		if(AppConfig.tempText.equals("")||AppConfig.tempText.length()==0){
			nextButton.setText("登   录");
		}else{
			nextButton.setText("进入我的账户");
		}
        showResult(success);
    }
    
    /**
     * The title is the same in both branches; only the icon and hint differ.
     */
    private void showResult(boolean success) {
    	if(success){
    		titleView.setText("注册完成");
        	iconView.setImageResource(R.drawable.success);
        	hintView.setText("注册成功");

		}else{
			titleView.setText("注册完成");
        	iconView.setImageResource(R.drawable.fail);
        	hintView.setText("注册失败");
		}		
	}
    
	public void  getBack(View v) {
		finish();
	}
    
	public void  nextStep(View v) {
		// Mirrors the test in onCreate, so the destination always matches the button label.
		if(!AppConfig.tempText.equals("")&&AppConfig.tempText.length()!=0){
			startActivity(new Intent(this,MyAccountNewActivity.class));
		}else{
			Intent intext = new Intent(this, LoginActivity.class);
			intext.putExtra("logFlag", "login");
			startActivity(intext);
		}
		 // Runs after either startActivity, so back from the next screen does not return here.
		 finish();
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
	protected void onPause() {
		super.onPause();
	}

}
