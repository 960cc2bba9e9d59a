/*
 * Home page fragment that sizes three images from the screen dimensions stored in AppConfig.
 * onCreateView inflates home2 and calls initViews, which replaces each image's LinearLayout params
 * with full width and a height based on screen size, plus a top margin on two of them. The
 * lifecycle overrides only call super. frames holds nine drawable ids in a fixed order.
 */
package com.zentalin.android.directbank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentalin.android.directbank.common.AppConfig;

public class Fragment_Home2 extends Fragment {

	private String mArgumentText = "";
	ImageView imgBg1,hmg1,hmg2;

	private int[] frames = new int[] { R.drawable.progress_air_1,
			R.drawable.progress_air_3, R.drawable.progress_air_5,
			R.drawable.progress_air_6, R.drawable.progress_air_8,
			R.drawable.progress_air_9, R.drawable.progress_air_11,
			R.drawable.progress_air_12, R.drawable.progress_air_13 };

	
	private void initViews(View view, LayoutInflater inflater) {
		imgBg1=(ImageView)view.findViewById(R.id.imageView_animation1);
		hmg1=(ImageView)view.findViewById(R.id.home_img);
		hmg2=(ImageView)view.findViewById(R.id.home_img1);
			/*
			 * 设置控件
			 */
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(AppConfig.screenWidth*0.52f+0.5f));
		// The top margin is 5% of AppConfig.screenHeight, truncated rather than rounded. For
		// example, 1000 gives 50 and 1019 gives 50.
		params.setMargins(0,(int)(AppConfig.screenHeight*0.05f), 0, 0);
		// This image's height is 52% of screenWidth, rounded. For example, a width of 720 gives
		// 374.4 + 0.5, which truncates to 374.
		imgBg1.setLayoutParams(params);
		// Heights of 10% and 11% of screenHeight, rounded. For example, 1000 gives 100 and 110.
		LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(AppConfig.screenHeight*0.1f+0.5f));
		hmg1.setLayoutParams(params1);

		LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(AppConfig.screenHeight*0.11f+0.5f));
		// hmg2 gets the same 5% top margin as imgBg1, which separates it from hmg1 above.
		params2.setMargins(0,(int)(AppConfig.screenHeight*0.05f), 0, 0);
		hmg2.setLayoutParams(params2);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The "text" argument is read before super.onCreate. With no arguments mArgumentText stays
		// empty.
		Bundle mBundle = getArguments();
		if (mBundle != null) {
			mArgumentText = mBundle.getString("text");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.home2, null);
		initViews(view, inflater);
		return view;
	}

}
