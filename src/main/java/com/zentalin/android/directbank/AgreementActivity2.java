/*
 * Shows the fund collection agreement with only a back button in the top bar. onCreate reads the
 * bundled asset index02.txt as GB2312 and puts it in agree_content2, so the asset must be stored
 * in that encoding. If the open or the read fails, the stack trace is printed and the text view
 * stays as inflated.
 */
package com.zentalin.android.directbank;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import com.zentalin.android.directbank.common.ActivityCollector;

public class AgreementActivity2 extends BaseActivity implements
		View.OnClickListener {

	private ImageButton backButton;
	private TextView titleText;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_back_button:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.getInstance().addActivity(this);
		setContentView(R.layout.activity_agreement_2);
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		backButton.setOnClickListener(this);
		findViewById(R.id.top_bar_quit).setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.top_bar_center_text);
		titleText.setText("资金代收协议");
		InputStream inStream;
		try {
			inStream = getAssets().open("index02.txt");  

			// The buffer is sized by available() and filled by one read(), so the whole asset is
			// expected to arrive in that single call.
			byte[] buf = new byte[inStream.available()];  
			inStream.read(buf);  
			inStream.close();  
			String result = new String(buf, "GB2312");  
			  
			TextView tv = (TextView) findViewById(R.id.agree_content2);  
			tv.setText(result);  
			} catch (IOException e) {
			e.printStackTrace();
			}  
	}
}
