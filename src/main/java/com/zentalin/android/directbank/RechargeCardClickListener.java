/*
 * Turns a tap in the bank card list into the fragment's selection state. The tapped position
 * indexes bankCardList, so the list and the adapter rows must stay in the same order. The chosen
 * card's first-recharge flag, number and status are copied into fragment fields, and
 * RechargeSubmitClickListener later reads selectedCardNumber to decide whether a card was chosen.
 */
package com.zentalin.android.directbank;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zentalin.android.directbank.util.Utils;

/**
 * Handles a tap on a bank card: moves the check icon, records the card and updates the amount hint
 * and phone fields.
 */
class RechargeCardClickListener implements AdapterView.OnItemClickListener {
    final Fragment_save_money saveMoneyFragment;

    RechargeCardClickListener(Fragment_save_money saveMoneyFragment) {
        this.saveMoneyFragment = saveMoneyFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // selectedIndex stores the raw adapter position of the tapped row.
        saveMoneyFragment.selectedIndex = pos;

        // Resets both the last recorded icon and the current one before marking the tapped row, so
        // only the new row shows get_02. cardIcons grows by one entry per tap.
        if (saveMoneyFragment.cardIcons.size() != 0) {
            saveMoneyFragment.cardIcons.get(saveMoneyFragment.cardIcons.size() - 1).setImageResource(R.drawable.get_01);
        }
        if (saveMoneyFragment.cardIcon != null) {
            saveMoneyFragment.cardIcon.setImageResource(R.drawable.get_01);
        }
        // cardIcon keeps the tapped row's check icon, so the next tap can reset it to get_01.
        saveMoneyFragment.cardIcon = (ImageView) view.findViewById(R.id.check);
        saveMoneyFragment.cardIcon.setImageResource(R.drawable.get_02);
        saveMoneyFragment.cardIcons.add(saveMoneyFragment.cardIcon);
        // bankCardList.get(pos) throws if pos is past the list's end, so the list must hold every
        // row the adapter shows.
        saveMoneyFragment.selectedCard = saveMoneyFragment.bankCardList.get(pos);
        // Each selection overwrites all four selected* fields, so nothing from a previously tapped
        // card survives.
        saveMoneyFragment.selectedCardFirstRecharge = saveMoneyFragment.selectedCard.getFirstRecharge();
        saveMoneyFragment.selectedCardNumber = saveMoneyFragment.selectedCard.getCardNo();
        saveMoneyFragment.selectedCardStatus = saveMoneyFragment.selectedCard.geStatus();
        // Status "0" clears the limit hint; any other status shows the card's single-transaction
        // limit.
        if (saveMoneyFragment.selectedCardStatus.equals("0")) {
            saveMoneyFragment.rechargeAmountInput.setHint("");
        } else {
            // The hint is the prefix 单笔限额 followed by whatever Utils.formatWanYuan returns for
            // getlimitCardSingle.
            saveMoneyFragment.rechargeAmountInput.setHint("单笔限额" + Utils.formatWanYuan(saveMoneyFragment.selectedCard.getlimitCardSingle()));
        }
        // A getFirstRecharge value of "0" shows both the phone entry and its text; any other value
        // hides both.
        if (saveMoneyFragment.selectedCardFirstRecharge.equals("0")) {
            // phoneLayout and phoneText always share a visibility; the code fields phoneCodeLayout
            // and phoneSlideLayout are not changed here.
            saveMoneyFragment.phoneLayout.setVisibility(View.VISIBLE);
            saveMoneyFragment.phoneText.setVisibility(View.VISIBLE);
        } else {
            saveMoneyFragment.phoneLayout.setVisibility(View.GONE);
            saveMoneyFragment.phoneText.setVisibility(View.GONE);
        }
    }
}
