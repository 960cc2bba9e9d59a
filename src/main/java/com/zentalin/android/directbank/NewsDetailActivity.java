/*
 * Shows the detail of one news item or one announcement, chosen by the intent's "flag" extra. A
 * flag of 0, or no flag, reads "task" as a Model_News; any other value reads it as an
 * AnnounceData. Both paths bind the same top bar and three text views, differing only in which
 * fields fill them.
 */
package com.zentalin.android.directbank;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.model.AnnounceData;
import com.zentalin.android.directbank.model.Model_News;

public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {
	private Model_News news;
	private AnnounceData announce;

	private TextView titleView, timesView, contentView;
	private ImageButton backButton;
	private TextView  centerTitle;

	/**
	 * Requires onCreate to have set news. Shows title, time and trimmed content, with the content
	 * indented by two spaces.
	 */
	private void showNews() {
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		backButton.setOnClickListener(this);

		centerTitle = (TextView) findViewById(R.id.top_bar_center_text);
		centerTitle.setText("");

		findViewById(R.id.top_bar_quit).setVisibility(View.GONE);
		titleView = (TextView) this.findViewById(R.id.news_title);
		timesView = (TextView) this.findViewById(R.id.news_times);
		contentView = (TextView) this.findViewById(R.id.news_content);
		titleView.setText(news.getTitle());
		timesView.setText(news.getTimes());
		contentView.setText("  " + news.getContent().trim());
	}

	/**
	 * Uses getAdpName() as the title, the trimmed content indented by six spaces, and the trimmed
	 * creation date as the time.
	 */
	private void showAnnounce(int flag) {
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		backButton.setOnClickListener(this);
		centerTitle = (TextView) findViewById(R.id.top_bar_center_text);
		centerTitle.setText("");

		findViewById(R.id.top_bar_quit).setVisibility(View.GONE);
		titleView = (TextView) this.findViewById(R.id.news_title);
		timesView = (TextView) this.findViewById(R.id.news_times);
		contentView = (TextView) this.findViewById(R.id.news_content);
		titleView.setText(announce.getAdpName());
		contentView.setText("      " + announce.getAContent().trim());
		timesView.setText(announce.getACreatedate().trim());
	}

	@Override
	public void onClick(View v) {
		// Only the top bar back button is handled, and it finishes the activity.
		switch (v.getId()) {

		case R.id.top_bar_back_button:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.getInstance().addActivity(this);
		setContentView(R.layout.activity_news_detail);
		// The cast follows the flag, so the sender must put a Model_News under "task" for flag 0
		// or no flag, and an AnnounceData otherwise; a mismatch throws ClassCastException.
		if (getIntent().getIntExtra("flag", 0) == 0) {
			news = (Model_News) getIntent().getSerializableExtra("task");

			showNews();
		} else {
			announce = (AnnounceData) getIntent().getSerializableExtra("task");

			showAnnounce(1);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
