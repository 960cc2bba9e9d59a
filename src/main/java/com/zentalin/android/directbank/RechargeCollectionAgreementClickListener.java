/*
 * Opens AgreementActivity2 when the link is tapped, using the fragment's host activity as the
 * Intent's context and passing no extras.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.view.View;

class RechargeCollectionAgreementClickListener implements View.OnClickListener {
    /**
     * Fragment that launches the screen through its startActivity.
     */
    final Fragment_save_money owner;

    RechargeCollectionAgreementClickListener(Fragment_save_money fragment_save_money) {
        owner = fragment_save_money;
    }

    @Override
    public void onClick(View v) {
        // The second agreement link opens AgreementActivity2 directly, without going through
        // WebViewActivity.
        owner.startActivity(new Intent(owner.getActivity(), AgreementActivity2.class));
    }
}
