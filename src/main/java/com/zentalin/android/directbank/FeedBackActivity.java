/*
 * Shows a feedback conversation and lets the user send new feedback. onCreate reads the submit and
 * query URLs from string resources, binds the list adapter to feedBackDataList, and starts
 * FeedBackQueryTask. refreshList rebuilds the rows from the feedBack field: the stored content
 * comes first, then the entries from getFbList. Submitting with non-empty text disables the button
 * and runs FeedBackSubmitTask. Both the hardware back key and the top-bar back button open
 * HomenewActivity and finish this screen instead of just popping back.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentalin.android.directbank.adapter.FeedBackListAdapter;
import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.model.FeedBack;
import com.zentalin.android.directbank.model.FeedBackData;
import com.zentalin.android.directbank.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView titleView;
	EditText contentInput;
	Button commitButton;
	/**
	 * Both URLs are read once in onCreate from string resources.
	 */
	String feedBackUrl,feedBackQueryUrl;

	private ListView feedbackList;
	private FeedBackListAdapter feedbackAdapter;
	private List<FeedBackData> feedBackDataList = new ArrayList<FeedBackData>();

	FeedBack feedBack;
	/**
	 * Not read or written anywhere in this class.
	 */
	boolean isLoaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.getInstance().addActivity(this);
		// Pans the window so the focused input stays visible above the keyboard instead of
		// resizing the layout.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_feed_back);
		app = (MyApplication) getApplication();
		feedBackUrl = AppContext.getString(FeedBackActivity.this, R.string.bank_feed);
		feedBackQueryUrl = AppContext.getString(FeedBackActivity.this, R.string.feed_back_query);
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		backButton.setOnClickListener(FeedBackActivity.this);
		titleView = (TextView) findViewById(R.id.top_bar_center_text);
		titleView.setText("意见反馈");
		findViewById(R.id.top_bar_quit).setVisibility(View.GONE);
		
		startContentView = (TextView) findViewById(R.id.start_content);
		myImageView = (ImageView) findViewById(R.id.feedback_my);
		// Uses the bitmap cached in AppConfig when there is one, otherwise a bundled default
		// image.
		if (AppConfig.lastBitmap != null) {
			myImageView.setImageBitmap(AppConfig.lastBitmap);
		} else {
			myImageView.setImageResource(R.drawable.my_life);
		}
		startView = findViewById(R.id.start_view);
		startView.setVisibility(View.GONE);
		
		contentInput = (EditText) findViewById(R.id.feedback_content);
		commitButton = (Button) findViewById(R.id.feedback_commit);
		commitButton.setOnClickListener(FeedBackActivity.this);
		feedbackList = (ListView) findViewById(R.id.feedback_list);
		// The adapter shares this list object, and refreshList mutates it in place, so the field
		// must not be reassigned.
		feedbackAdapter = new FeedBackListAdapter(FeedBackActivity.this,
				feedBackDataList);
		feedbackList.setAdapter(feedbackAdapter);
		// The query runs as soon as the screen is built, with a single empty-string argument.
		new FeedBackQueryTask(FeedBackActivity.this).execute(new String[] { "" });
	}
	View startView;
	private TextView startContentView;
	private ImageView myImageView;
	MyApplication app;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true to consume the key, so the default back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(FeedBackActivity.this,
					HomenewActivity.class));
			finish();
			return true;
		} 
		
		
		return super.onKeyDown(keyCode, event);
	}
	
	
	final void refreshList() {
		// When feedBack is null the rows stay as they are, but the adapter is still notified and
		// scrolled.
		if (feedBack != null) {
			List<FeedBackData> list = feedBack.getFbList();
			feedBackDataList.clear();
			// The first row is built from the feedback itself and tagged user type "1". With two
			// replies the list holds three rows.
			FeedBackData f = new FeedBackData();
			f.setFeedContent(feedBack.getContent());
			f.setUpdateDate(feedBack.getCreateDate());
			f.setUserType("1");
			feedBackDataList.add(f);
			
			// getFbList must return a non-null list, because addAll throws on null.
			feedBackDataList.addAll(list);
		}
		feedbackAdapter.notifyDataSetChanged();
		// Selecting the row count moves the list to its end so the newest entry is visible.
		feedbackList.setSelection(feedbackAdapter.getCount());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_back_button:
			startActivity(new Intent(FeedBackActivity.this,
					HomenewActivity.class));
			finish();
			break;
		case R.id.feedback_commit:
			// Only an empty box is rejected, so whitespace-only text is still submitted.
			if (contentInput.getText().toString().equals("")) {
				Utils.showMessage(FeedBackActivity.this, "请先输入反馈内容哦");
			} else {
				// The button is disabled before the task starts so repeated taps cannot send the
				// same feedback twice.
				commitButton.setEnabled(false);
				new FeedBackSubmitTask(FeedBackActivity.this).execute(new String[] { "" });
			}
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
