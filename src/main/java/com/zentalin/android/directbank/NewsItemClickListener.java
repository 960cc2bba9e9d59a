/*
 * Opens the tapped news item in NewsDetailActivity, marks it read in newsManager and posts what 1,
 * so NewsListHandler rebuilds the list with the new read state.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final Fragment_news newsFragment;

    NewsItemClickListener(Fragment_news newsFragment) {
        this.newsFragment = newsFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item is put whole into the Intent under the key "task", so Model_News must be
        // Parcelable or Serializable for putExtra to accept it.
        newsFragment.selectedNews = newsFragment.newsList.get(position);
        Intent intent = new Intent();
        intent.setClass(newsFragment.getActivity(), NewsDetailActivity.class);
        // 通过Intent传递一个已知的类对象
        intent.putExtra("task", newsFragment.selectedNews);
        newsFragment.startActivity(intent);
        newsFragment.newsManager.markAsRead(newsFragment.newsList.get(position).getId());
        Message msg = new Message();
        // Sent after markAsRead, so the rebuilt list already reflects the read flag.
        msg.what = 1;
        newsFragment.handler.sendMessage(msg);
    }
}
