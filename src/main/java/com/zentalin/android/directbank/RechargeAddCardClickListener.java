/*
 * Click handler on the recharge fragment that opens Activity_add_bankcard, using the fragment's
 * host activity as the Intent's context.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.view.View;

class RechargeAddCardClickListener implements View.OnClickListener {
    /**
     * Fragment that launches the screen and supplies the Context through getActivity.
     */
    final Fragment_save_money owner;

    RechargeAddCardClickListener(Fragment_save_money fragment_save_money) {
        owner = fragment_save_money;
    }

    @Override
    public void onClick(View v) {
        // Opens the add-card screen. The fragment's onResume reloads the cards when the user
        // returns.
        owner.startActivity(new Intent(owner.getActivity(), Activity_add_bankcard.class));
    }
}
