/*
 * Looks up the title and image views of one row view on first request and returns the stored
 * references after that.
 */
package com.zentalin.android.directbank.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentalin.android.directbank.R;

public class ViewHolder {

	private TextView titleView;

	private ImageView imageView;

	private View view;

	public ViewHolder(View view) {
		this.view = view;
	}

	public TextView getTitleView() {
		// findViewById runs only while the field is still null, so repeated calls are cheap.
		if (titleView == null)
			titleView = (TextView) view.findViewById(R.id.title);

		return titleView;
	}

	public ImageView getImageView() {
		if (imageView == null)

			imageView = (ImageView) view.findViewById(R.id.image);

		return imageView;
	}
}
