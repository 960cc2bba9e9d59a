/*
 * Hosts a news fragment and an announcement fragment that take turns in the fragment_deal
 * container, with two buttons whose backgrounds are swapped on each switch. Both fragments are
 * created once in onCreate and reused. The intent picks the start: "flag" equal to 0 shows only
 * the announcement fragment with argument flag true and hides the button bar. Otherwise, "isnew"
 * (default 1) opens news and any other value opens announcements, using the same methods the
 * buttons use.
 */
package com.zentalin.android.directbank;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.AppContext;

/**
 * 新闻公告页面
 */
public class NewsAnnounceActivity extends FragmentActivity implements View.OnClickListener {
	private TextView  centerTitle;
	// 标题栏
	private ImageButton backButton;
	// 返回按钮
	private Fragment_news newsFragment;

	private Fragment_announce announceFragment;
	// 自定义的fragment

	private FragmentManager fragmentManager;

	private FragmentTransaction fragmentTransaction;

	private LinearLayout buttonLayout;

	private Button newsButton;
	private Button announceButton;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Only the top bar back button is handled, and it closes the activity.
		case R.id.top_bar_back_button:
			this.finish();
			break;

		default:
			break;
		}

	}

	// 公告按钮
	public void announce(View view) {
		// 开启一个Fragment事务
		try {
			// Replaces the container with the announcement fragment and passes flag false, unlike
			// the true passed in onCreate when the button bar is hidden. Any exception is printed
			// and swallowed, and the backgrounds below still switch.
			fragmentTransaction = fragmentManager.beginTransaction();
			Bundle args = new Bundle();
			args.putBoolean("flag", false);
			announceFragment.setArguments(args);
			fragmentTransaction.replace(R.id.fragment_deal, announceFragment);
			fragmentTransaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Swaps the two button backgrounds; news() applies the opposite pair.
		newsButton.setBackgroundResource(R.drawable.news_01);
		announceButton.setBackgroundResource(R.drawable.announce_02);

	}

	// 新闻按钮

	public void news(View view) {
		// 开启一个Fragment事务

		try {
			// Performs the same transaction as announce() but sets no arguments. The view
			// parameter is not read, which is why onCreate can pass a fresh Button.
			fragmentTransaction = fragmentManager.beginTransaction();

			fragmentTransaction.replace(R.id.fragment_deal, newsFragment);
			fragmentTransaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		newsButton.setBackgroundResource(R.drawable.news_02);
		announceButton.setBackgroundResource(R.drawable.announce_01);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with ActivityCollector and initialises AppContext before the layout is set.
		ActivityCollector.getInstance().addActivity(this);
		AppContext.init(this);
		setContentView(R.layout.news_announce_activity);
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		backButton.setOnClickListener(this);

		centerTitle = (TextView) findViewById(R.id.top_bar_center_text);
		centerTitle.setText("");

		// 右上角X不显示
		findViewById(R.id.top_bar_quit).setVisibility(View.GONE);
		
		newsButton = (Button) findViewById(R.id.news_button);
		announceButton = (Button) findViewById(R.id.announce_button);
		buttonLayout = (LinearLayout) findViewById(R.id.layout_button);

		fragmentManager = getSupportFragmentManager();

		newsFragment = new Fragment_news();
		announceFragment = new Fragment_announce();

		// A missing "flag" extra reads as -1 and falls through to the button path.
		if (getIntent().getIntExtra("flag", -1) == 0) {
			centerTitle.setText("");
			buttonLayout.setVisibility(View.GONE);
			Bundle args = new Bundle();
			args.putBoolean("flag", true);
			announceFragment.setArguments(args);
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.fragment_deal, announceFragment);
			fragmentTransaction.commit();
		} else {
			// With no "isnew" extra, the default of 1 opens news.
			if (getIntent().getIntExtra("isnew", 1) == 1) {
				news(new Button(getApplicationContext()));
			} else {
				announce(new Button(getApplicationContext()));
			}

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}


}
