/*
 * Fills a grid of BankCardItem cells with an image and a title, reusing cell views through a
 * ViewHolder kept as the tag. Each bind tags the image view with the item's image url plus a
 * static counter and asks a DrawableLoader for the drawable under that tag. A launcher icon is
 * shown when the loader returns null. The PicGridImageCallback handed over can set a drawable on
 * whichever view in gridView still carries that tag.
 */
package com.zentalin.android.directbank.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.zentalin.android.directbank.R;
import com.zentalin.android.directbank.view.BankCardItem;
import com.zentalin.android.directbank.view.DrawableLoader;
import com.zentalin.android.directbank.view.ViewHolder;

import java.util.List;

public class PicGridAdapter extends ArrayAdapter<BankCardItem> {

	public PicGridAdapter(Activity activity, List<BankCardItem> data, GridView gridView) {
		// Resource id 0 is passed because getView inflates pic_item itself.
		super(activity, 0, data);
		this.gridView = gridView;
		imageLoader = new DrawableLoader();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		Activity activity = (Activity) getContext();
		ViewHolder viewHolder;
		if (convertView == null) {
			view = activity.getLayoutInflater().inflate(R.layout.pic_item, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		BankCardItem imageItem = getItem(position);
		String bankCode = imageItem.getImageUrl();

		ImageView imageView = viewHolder.getImageView();
		// The static counter makes every request's tag unique across all instances: url "a" with
		// counter 5 gives "a5", and rebinding the cell gives "a6", so a result for "a5" no longer
		// finds it.
		String tag = bankCode + tagCounter;
		imageView.setTag(tag);
		tagCounter++;
		Drawable drawable = imageLoader.getDrawable(bankCode, tag,
				new PicGridImageCallback(this));
		if (drawable == null) {
			imageView.setImageResource(R.drawable.ic_launcher);
		} else {
			imageView.setImageDrawable(drawable);
		}

		viewHolder.getTitleView().setText(imageItem.getTitle());
		return view;
	}

	/**
	 * Package-visible so PicGridImageCallback can search it for the tagged image view.
	 */
	GridView gridView;

	private static String tagPrefix = "zhangsan";
	private static int tagCounter = 0;
	private DrawableLoader imageLoader;

}
