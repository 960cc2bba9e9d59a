/*
 * Lists managed bank cards with issuer name, a card number masked by Utils.maskBankCard, and a
 * logo loaded asynchronously. Each getView tags the logo view with the logo string plus the
 * position, then starts a new AsyncImageLoader. Its CardLogoCallback searches the list for that
 * tag and sets the bitmap, so the tag is what ties a finished load to the right row.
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
import com.zentalin.android.directbank.model.ManageCardData;
import com.zentalin.android.directbank.util.AsyncImageLoader;
import com.zentalin.android.directbank.util.Utils;

import java.util.List;

public class ManageCardListAdapter extends BaseAdapter {

	private Context context;
	private List<ManageCardData> cards;
	private CardViewHolder holder;
	public ManageCardListAdapter(Context context, List<ManageCardData> cards) {
		this.context = context;
		this.cards = cards;
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated and its views looked up only when no recycled view is given; otherwise
		// the holder comes back from the tag.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.manage_card_listview, null);
			holder = new CardViewHolder(this);
			holder.bankName = (TextView) convertView.findViewById(R.id.manage_bank_name);
			holder.bankNum = (TextView) convertView.findViewById(R.id.manage_bank_num);
			holder.cardImage = (ImageView) convertView.findViewById(R.id.manage_card_img);
			holder.cardBackground = (ImageView) convertView.findViewById(R.id.manage_card_bg);
			convertView.setTag(holder);
		} else {
			holder = (CardViewHolder) convertView.getTag();
		}
		ManageCardData card = cards.get(position);
		holder.bankName.setText(card.getCardIssuerName());
		holder.bankNum.setText(Utils.maskBankCard(card.getBankCardnum()));
		
		// Adding the position keeps tags distinct when cards share a logo: logo "x" at positions 0
		// and 3 gives "x0" and "x3". Retagging a reused row also makes a pending callback for its
		// old card miss it.
		holder.cardImage.setTag(card.getLogo() + position);
		// A new load starts on every bind, recycled rows included, so rebinding a row requests its
		// logo again.
		new AsyncImageLoader(new CardLogoCallback(this, parent, card, position)).loadImage(card
				.getLogo());
		return convertView;
	}

}
