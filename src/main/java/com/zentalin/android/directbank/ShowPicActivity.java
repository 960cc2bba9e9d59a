/*
 * Shows one picture fetched in the background. onCreate reads the address from MyApplication.
 * initViews then hides the progress bar, starts an ImageDownloadTask for that address and sets up
 * the top bar.
 */
package com.zentalin.android.directbank;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentalin.android.directbank.common.MyApplication;

/**
 * 查看网点图片
 */
public class ShowPicActivity extends Activity implements View.OnClickListener {

	/**
	 * Static, so every instance shares the address, and it holds whatever the latest onCreate
	 * stored.
	 */
	private static String imageUrl;
	// 下载图片地址
	int screenWidth, screenHeight;// 屏幕宽高
	ProgressBar progressBar;
	ImageView imageView;

	private TextView titleView;
	private TextView quitView;

	private MyApplication app;

	private void initViews() {

		progressBar = (ProgressBar) findViewById(R.id.mProgressBar);// 获得布局文件中的progressBar

		progressBar.setVisibility(View.GONE);// 使progressBar不显示

		imageView = (ImageView) findViewById(R.id.mImageView);
		// 启动任务
		loadTask = new ImageDownloadTask(this);
		// The task receives this activity at construction and the address here, so imageUrl must
		// be set before initViews runs.
		loadTask.execute(imageUrl);// 执行异步任务，参数为图片下载地址
		titleView = (TextView) findViewById(R.id.top_bar_center_text);
		titleView.setText("");
		quitView = (TextView) findViewById(R.id.top_bar_quit);
		quitView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.top_bar_back_button:
			this.finish();
			break;

		default:
			break;
		}
	}

	ImageDownloadTask loadTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showpic);
		// The resource string is replaced on the next line by the name from MyApplication, and
		// that name is what the download uses.
		imageUrl = getString(R.string.show_pic_url);
		app = (MyApplication) getApplication();
		imageUrl = app.getImageName();
		// 获取屏幕的宽和高
		WindowManager manager = this.getWindowManager();
		screenWidth = manager.getDefaultDisplay().getWidth();
		screenHeight = manager.getDefaultDisplay().getHeight();
		initViews();
	}

}
