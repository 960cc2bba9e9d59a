/*
 * Shows one of four agreement or info pages in a WebView under a title bar. The int "from" extra
 * selects the title and the URL string resource. Any value other than 1, 2 or 3, including a
 * missing extra (read as 0), selects the fourth page. Page events go to WebViewChromeClient and
 * WebViewErrorClient, each given this activity.
 */
package com.zentalin.android.directbank;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zentalin.android.directbank.common.AppContext;

/**
 * 简单携带HeadBar的Webview Activity
 * 
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	private int fromType;
	private TextView titleText;
	private ImageButton backButton;
	private String url;

	private void closePage() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_back_button:
			closePage();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestFeature to be called before setContentView; calling it after the
		// content is set throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.activity_simple_webview);
		fromType = getIntent().getIntExtra("from", 0);
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.top_bar_center_text);
		if (fromType == 1) {
			titleText.setText("客户服务协议");
			url = AppContext.getString(this, R.string.agreement_1);
		} else if (fromType == 2) {
			titleText.setText("代收协议");
			url = AppContext.getString(this, R.string.agreement_2);
		} else if (fromType == 3) {
			titleText.setText("小胖挖宝");
			url = AppContext.getString(this, R.string.agreement_3);
		} else {
			titleText.setText("小胖挖宝客户服务协议");
			url = AppContext.getString(this, R.string.agreement_4);
		}
		findViewById(R.id.top_bar_quit).setVisibility(View.GONE);
		WebView webview = (WebView) findViewById(R.id.simple_webview);

		WebSettings webSettings = webview.getSettings();
		// Only the zoom controls are changed here; every other WebSettings value keeps its
		// default.
		webSettings.setBuiltInZoomControls(false);
		// 设置WebChromeClient对象
		WebChromeClient webChromeClient = new WebViewChromeClient(this);
		webview.setWebChromeClient(webChromeClient);
		// 设置WebViewClient对象
		WebViewClient webViewClient = new WebViewErrorClient(this);
		webview.setWebViewClient(webViewClient);
		webview.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the page instead of going back through the WebView's history. Repeated
		// events from a held key go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			closePage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

}
