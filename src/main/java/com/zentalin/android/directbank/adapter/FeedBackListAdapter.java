/*
 * Shows a feedback conversation, choosing a layout per message. User type "1" gets the user's
 * layout and avatar, and any other type gets the server-side layout. Each message's time label is
 * shown only for the first message or when the time gap from the previous message exceeds
 * timeGapThreshold. Rows are not recycled: every getView call inflates a fresh view, so labels and
 * images always start from the layout's defaults.
 */
package com.zentalin.android.directbank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentalin.android.directbank.R;
import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.model.FeedBackData;
import com.zentalin.android.directbank.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FeedBackListAdapter extends BaseAdapter {

	private Context context;
	private List<FeedBackData> feedbacks;

	public FeedBackListAdapter(Context context, List<FeedBackData> feedbacks) {
		this.context = context;
		this.feedbacks = feedbacks;
	}

	@Override
	public int getCount() {
		return feedbacks.size();
	}

	@Override
	public Object getItem(int position) {
		return feedbacks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private List<String> cachedTexts = new ArrayList<String>();
	private List<String> cachedTexts2 = new ArrayList<String>();
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so a time label hidden
		// by the layout stays hidden unless this message sets it visible.
		View view;
		FeedBackData feedback = feedbacks.get(position);
		if ("1".equals(feedback.getUserType())) {
			view = LayoutInflater.from(context).inflate(R.layout.feed_back_me, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.feedback_id_01);
			TextView content = (TextView) view.findViewById(R.id.feedback_content_item_01);
			TextView time = (TextView) view.findViewById(R.id.feedback_time_01);
			// Any exception from reading or comparing the dates is printed, and the time label is
			// left as the layout defines it.
			try {
				// The first message always shows its time. A later one shows it only when the
				// previous-to-current gap is greater than the threshold: with a threshold of 1800,
				// a gap of 2000 shows it and a gap of exactly 1800 does not.
				if (position == 0) {
					time.setVisibility(View.VISIBLE);
					time.setText(feedback.getUpdateDate());
				} else {
					FeedBackData preData = feedbacks.get(position - 1);
					long gap = Utils.getTimeDifference(preData.getUpdateDate(),feedback.getUpdateDate());
					if (gap > timeGapThreshold) {
						time.setVisibility(View.VISIBLE);
						time.setText(feedback.getUpdateDate());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The user's avatar is the bitmap held in AppConfig.lastBitmap when one is set,
			// otherwise a bundled default image.
			if (AppConfig.lastBitmap == null) {
				imageView.setImageResource(R.drawable.my_life);
			} else {
				imageView.setImageBitmap(AppConfig.lastBitmap);
			}
			content.setText(feedback.getFeedContent());
		} else {
			// Every user type other than "1", including null, takes this layout; its image view
			// keeps whatever the layout gives it.
			view = LayoutInflater.from(context).inflate(R.layout.feed_back_server, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.feedback_id_02);
			TextView content = (TextView) view.findViewById(R.id.feedback_content_item_02);
			TextView time = (TextView) view.findViewById(R.id.feedback_time_02);
			try {
				if (position == 0) {
					time.setVisibility(View.VISIBLE);
					time.setText(feedback.getUpdateDate());
				} else {
					FeedBackData prevData = feedbacks.get(position - 1);
					long gap = Utils.getTimeDifference(prevData.getUpdateDate(),feedback.getUpdateDate());
					if (gap > timeGapThreshold) {
						time.setVisibility(View.VISIBLE);
						time.setText(feedback.getUpdateDate());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			content.setText(feedback.getFeedContent());
		}

		return view;
	}

	/**
	 * 30 * 60 = 1800, compared against the value returned by Utils.getTimeDifference; the gap must
	 * be strictly greater for a label to appear.
	 */
	private int timeGapThreshold = 30 * 60;
}
