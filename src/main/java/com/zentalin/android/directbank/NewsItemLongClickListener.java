/*
 * On long press, stores the pressed position in the fragment and opens a dialog asking whether to
 * delete the message, with confirm and cancel listeners.
 */
package com.zentalin.android.directbank;

import android.view.View;
import android.widget.AdapterView;

import com.zentalin.android.directbank.util.MessageDialog;

class NewsItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final Fragment_news newsFragment;

    NewsItemLongClickListener(Fragment_news newsFragment) {
        this.newsFragment = newsFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
        // DeleteConfirmListener reads this stored position later, when the user confirms.
        newsFragment.position = pos;
        MessageDialog.show(newsFragment.getActivity(), null, "是否删除该消息？", true, "确认", new DeleteConfirmListener(this), "取消", new DeleteCancelListener(this));
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
