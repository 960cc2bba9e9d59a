/*
 * Screen that shows the layout titled "到账时间说明" with a top bar whose only action is the back
 * button, which closes the screen.
 */
package com.zentalin.android.directbank;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zentalin.android.directbank.common.ActivityCollector;

public class Activity_delay_time extends BaseActivity implements View.OnClickListener {
	private TextView titleText;
	private ImageButton backButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.getInstance().addActivity(this);
        setContentView(R.layout.activity_delay_time);
        backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
        backButton.setOnClickListener(this);
        // The top bar's quit item is hidden, leaving back as the only way out of the screen.
        findViewById(R.id.top_bar_quit).setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.top_bar_center_text);
        titleText.setText("到账时间说明");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_bar_back_button:
            finish();//结束activity
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
