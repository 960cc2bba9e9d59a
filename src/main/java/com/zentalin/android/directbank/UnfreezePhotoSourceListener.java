/*
 * Handles a choice in the photo-source dialog for Activity_apply_unfreeze. Depending on the item,
 * it calls owner.pickFromGallery or owner.takePhoto, or dismisses the dialog.
 */
package com.zentalin.android.directbank;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

/**
 * Dispatches on the label text of the chosen item, so these strings must match the items array
 * built in showPickDialog.
 */
class UnfreezePhotoSourceListener implements DialogInterface.OnClickListener {
	final Activity_apply_unfreeze owner;
	/**
	 * This must be the same array the dialog was built with, because which is used as an index
	 * straight into it.
	 */
	private final String[] items;
	
	UnfreezePhotoSourceListener(Activity_apply_unfreeze owner, String[] items)
	{
		this.owner = owner;
		this.items = items;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the position of the tapped item. A label that matches none of the three strings
		// does nothing.
		if (this.items[which].equals("打开图片库")) {
			// The gallery needs mounted external storage, because the cropped image is written to
			// imageUri there. The camera branch does not check this.
			if (Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED)) {
				owner.pickFromGallery();
			} else {
				Toast.makeText(owner, "没有检测到SD卡!", Toast.LENGTH_SHORT).show();
			}
		} else if (this.items[which].equals("打开相机")) {
			owner.takePhoto();
		} else if (this.items[which].equals("取消操作")) {
			dialog.dismiss();
		}
	}
}
