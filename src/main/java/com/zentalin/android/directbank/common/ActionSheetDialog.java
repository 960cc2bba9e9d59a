/*
 * Builds a bottom-aligned, full-width dialog whose views are all made in code: an optional title,
 * a scrolling list of item rows and a separate cancel row. builder() must run first, because it
 * creates dialog, titleView and itemsLayout. setTitle, the cancel setters and show all use these.
 * addSheetItems only collects items; show turns them into rows and rebuilds the list each time.
 */
package com.zentalin.android.directbank.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项列表：标题、选项和“取消”，全部在代码中创建。选项序号从1开始。
 */
public class ActionSheetDialog {

	private final Context context;
	/**
	 * Null until builder() runs.
	 */
	private Dialog dialog;
	private TextView titleView;
	private LinearLayout itemsLayout;
	/**
	 * Grows with each addSheetItems call and is never cleared, so repeated calls append items.
	 */
	private final List<SheetItem> sheetItems = new ArrayList<SheetItem>();

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// The grey root shows through the 1px gaps between item rows and the 8dp gap above cancel,
		// so these gaps act as dividers.
		root.setBackgroundColor(Color.parseColor("#EEEEEE"));

		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.GRAY);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		titleView.setPadding(0, dp(10), 0, dp(10));
		titleView.setBackgroundColor(Color.WHITE);
		// Stays hidden until setTitle is called.
		titleView.setVisibility(View.GONE);
		root.addView(titleView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		ScrollView scrollView = new ScrollView(context);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(itemsLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(scrollView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView cancelView = createRow("取消", Color.BLACK);
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dp(45));
		cancelParams.topMargin = dp(8);
		root.addView(cancelView, cancelParams);
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only dismisses the dialog; no item listener is called.
				dialog.dismiss();
			}
		});

		dialog = new Dialog(context);
		// Removing the title bar leaves only the built views visible.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		// A transparent window background means only the root's own colours show.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Gravity with x and y of 0 pins the dialog to the bottom-left corner, and MATCH_PARENT
		// width spans the screen.
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = 0;
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * 每个名字一个选项，点击时以其序号（从1开始）回调 listener
	 */
	public ActionSheetDialog addSheetItems(String[] names, SheetItemColor color,
			OnSheetItemClickListener listener) {
		for (String name : names) {
			sheetItems.add(new SheetItem(this, name, color, listener));
		}
		return this;
	}

	public void show() {
		setSheetItems();
		dialog.show();
	}

	private void setSheetItems() {
		// Clearing first stops rows from doubling when show is called more than once.
		itemsLayout.removeAllViews();
		for (int i = 0; i < sheetItems.size(); i++) {
			// These final copies let the click listener capture this row's 1-based number, so the
			// third item reports 3.
			final int index = i + 1;
			final SheetItem item = sheetItems.get(i);
			// An item without a colour falls back to Blue, "#037BFF".
			int textColor = Color.parseColor((item.color == null ? SheetItemColor.Blue
					: item.color).getName());
			TextView itemView = createRow(item.name, textColor);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, dp(45));
			// This margin is 1 raw pixel, not dp.
			params.topMargin = 1;
			itemsLayout.addView(itemView, params);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item.listener != null) {
						item.listener.onClick(index);
					}
					// The dialog is dismissed after the listener, and also when there is no
					// listener.
					dialog.dismiss();
				}
			});
		}
	}

	private TextView createRow(String text, int textColor) {
		TextView row = new TextView(context);
		row.setText(text);
		row.setGravity(Gravity.CENTER);
		row.setTextColor(textColor);
		row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		row.setBackgroundColor(Color.WHITE);
		return row;
	}

	private int dp(int value) {
		// Example: 45 at density 1.5 gives 67.5 + 0.5 = 68.0, cast to 68. The +0.5 rounds to the
		// nearest pixel.
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public enum SheetItemColor {
		Blue("#037BFF");

		private final String name;

		private SheetItemColor(String name) {
			this.name = name;
		}

		/**
		 * Returns the colour text that setSheetItems passes to Color.parseColor.
		 */
		public String getName() {
			return name;
		}
	}

	public interface OnSheetItemClickListener {
		/**
		 * which is the 1-based position of the tapped item.
		 */
		void onClick(int which);
	}
}
