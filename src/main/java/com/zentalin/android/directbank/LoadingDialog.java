/*
 * A themed dialog that shows a centred animated image and a message label. create builds a new
 * instance on each call and stores it in a static field. setMessage and onWindowFocusChanged act
 * on that static instance rather than on this, so they affect whichever dialog was created last.
 */
package com.zentalin.android.directbank;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

public class LoadingDialog extends Dialog {

	private static LoadingDialog instance = null;
	private Context context = null;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static LoadingDialog create(Context context) {
		instance = new LoadingDialog(context, R.style.CustomProgressDialog);
		instance.setContentView(R.layout.customprogressdialog);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;

		return instance;
	}

	public LoadingDialog setMessage(String strMessage) {
		TextView tvMsg = (TextView) instance.findViewById(R.id.id_tv_loadingmsg);

		// If the layout has no label with this id, the message is dropped silently.
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}

		return instance;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// hasFocus is not checked, so the animation is started on both gaining and losing focus.
		if (instance == null) {
			return;
		}

		ImageView imageView = (ImageView) instance
				.findViewById(R.id.loadingImageView);
		// The image's background must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView
				.getBackground();
		animationDrawable.start();
	}
}
