/*
 * Receives a loaded card logo for ManageCardListAdapter. It sets the bitmap on the image view
 * under the list whose tag is the card's logo string followed by its position, the same tag the
 * adapter set before starting the load.
 */
package com.zentalin.android.directbank.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentalin.android.directbank.model.ManageCardData;
import com.zentalin.android.directbank.util.ImageLoadListener;

class CardLogoCallback implements ImageLoadListener {

	@Override
	public void onImageLoaded(String url, Bitmap bitmap) {
		ImageView imageView = (ImageView) parent.findViewWithTag(card.getLogo() + position);
		// Null when no view carries that tag any more, for example after the row was rebound to
		// another card, so the bitmap is dropped instead of landing on the wrong row.
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	final ManageCardListAdapter owner;
	private final ViewGroup parent;
	private final int position;
	private final ManageCardData card;

	CardLogoCallback(ManageCardListAdapter manageCardListAdapter, ViewGroup viewGroup,
			ManageCardData card, int position) {
		owner = manageCardListAdapter;
		parent = viewGroup;
		this.card = card;
		this.position = position;
	}
}
