/*
 * Applies a card selection to Fragment_save_money's shared fields and views when run, so the check
 * icon, the list's checked item, the amount hint and the phone row all follow the card at
 * selectedIndex.
 */
package com.zentalin.android.directbank;

import android.view.View;
import android.widget.ImageView;

import com.zentalin.android.directbank.util.Utils;

/**
 * Selects the card at selectedIndex in code, with the same effects as a tap in
 * RechargeCardClickListener except that phoneText is left unchanged.
 */
class CardSelectionRunnable implements Runnable {
    final Fragment_save_money saveMoneyFragment;

    CardSelectionRunnable(Fragment_save_money saveMoneyFragment) {
        this.saveMoneyFragment = saveMoneyFragment;
    }

    @Override
    public void run() {
        // getChildAt counts only the child views now on screen, so selectedIndex must be visible
        // and the list already laid out; otherwise getChildAt returns null and findViewById
        // throws.
        saveMoneyFragment.cardIcon = (ImageView) saveMoneyFragment.bankCardListView.getChildAt(saveMoneyFragment.selectedIndex).findViewById(R.id.check);
        saveMoneyFragment.cardIcon.setImageResource(R.drawable.get_02);
        saveMoneyFragment.bankCardListView.setItemChecked(saveMoneyFragment.selectedIndex, true);
        saveMoneyFragment.selectedCard = saveMoneyFragment.bankCardList.get(saveMoneyFragment.selectedIndex);
        saveMoneyFragment.selectedCardFirstRecharge = saveMoneyFragment.selectedCard.getFirstRecharge();
        saveMoneyFragment.selectedCardNumber = saveMoneyFragment.selectedCard.getCardNo();
        saveMoneyFragment.selectedCardStatus = saveMoneyFragment.selectedCard.geStatus();
        // Status "0" clears the amount hint. Any other status shows the card's single-payment
        // limit, formatted by Utils.formatWanYuan.
        if (saveMoneyFragment.selectedCardStatus.equals("0")) {
            saveMoneyFragment.rechargeAmountInput.setHint("");
        } else {
            saveMoneyFragment.rechargeAmountInput.setHint("单笔限额" + Utils.formatWanYuan(saveMoneyFragment.selectedCard.getlimitCardSingle()));
        }
        // firstRecharge "0" shows phoneLayout; any other value hides it.
        if (saveMoneyFragment.selectedCardFirstRecharge.equals("0")) {
            saveMoneyFragment.phoneLayout.setVisibility(View.VISIBLE);
        } else {
            saveMoneyFragment.phoneLayout.setVisibility(View.GONE);
        }
    }
}
