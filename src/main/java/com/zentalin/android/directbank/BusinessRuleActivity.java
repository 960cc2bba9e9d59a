/*
 * Shows a static rules page: a title bar with a back button and a WebView that loads a bundled
 * HTML asset with JavaScript and pinch zoom enabled.
 */
package com.zentalin.android.directbank;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zentalin.android.directbank.common.ActivityCollector;

public class BusinessRuleActivity extends BaseActivity implements View.OnClickListener{
	private ImageButton backButton;
	private TextView titleView;
	WebView webView;
	/**
	 * 加载网页
	 */
	private void initWebView() {
		webView = (WebView) findViewById(R.id.wv);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(false);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setLoadWithOverviewMode(true);
		// Pinch zoom stays available while the on-screen zoom buttons are hidden.
		settings.setDisplayZoomControls(false);
		webView.requestFocus();
		// The page comes from the APK's assets folder, so no network is needed.
		webView.loadUrl("file:///android_asset/table.html");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
		// This must come before setContentView, because Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_business_rule);
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		backButton.setOnClickListener(BusinessRuleActivity.this);
		// The quit control in the shared top bar is hidden on this screen, so back is the only way
		// out.
		findViewById(R.id.top_bar_quit).setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.top_bar_center_text);
		titleView.setText("小胖挖宝");
		initWebView();
	}
}
