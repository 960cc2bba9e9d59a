/*
 * Starts WebViewActivity from the recharge fragment when tapped, using the fragment's host
 * activity as the Intent's context.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.view.View;

class RechargeServiceAgreementClickListener implements View.OnClickListener {
    final Fragment_save_money owner;

    RechargeServiceAgreementClickListener(Fragment_save_money fragment_save_money) {
        owner = fragment_save_money;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), WebViewActivity.class);
        // WebViewActivity reads the extra "from"; this link passes 4.
        intent.putExtra("from", 4);
        // startActivity is called on the fragment, so the new screen is launched through its host
        // activity.
        owner.startActivity(intent);
    }
}
