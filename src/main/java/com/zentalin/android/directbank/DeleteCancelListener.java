/*
 * Cancel action for the news-delete prompt; onAction does nothing, so cancelling leaves both the
 * stored news and the list unchanged.
 */
package com.zentalin.android.directbank;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class DeleteCancelListener implements OnDialogActionListener {
    final NewsItemLongClickListener itemListener;

    DeleteCancelListener(NewsItemLongClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onAction() {

    }

}
