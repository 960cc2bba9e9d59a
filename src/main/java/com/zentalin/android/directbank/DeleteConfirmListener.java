/*
 * Confirm action for the news-delete prompt opened by NewsItemLongClickListener: deletes the
 * stored item at the long-pressed position, then asks the fragment's handler to rebuild the list.
 */
package com.zentalin.android.directbank;

import android.os.Message;

import com.zentalin.android.directbank.util.OnDialogActionListener;

class DeleteConfirmListener implements OnDialogActionListener {
    final NewsItemLongClickListener itemListener;

    DeleteConfirmListener(NewsItemLongClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onAction() {
        // position was stored by onItemLongClick before the dialog opened, and it indexes the
        // newsList that is current at confirm time.
        itemListener.newsFragment.newsManager.deleteNews(itemListener.newsFragment.newsList.get(itemListener.newsFragment.position).getId());
        Message msg = new Message();
        // what 1 makes NewsListHandler reload newsList from newsManager and set a new adapter.
        msg.what = 1;
        itemListener.newsFragment.handler.sendMessage(msg);
    }

}
