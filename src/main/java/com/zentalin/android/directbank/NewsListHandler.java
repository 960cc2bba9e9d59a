/*
 * Rebuilds the news list on the handler's thread when it receives what 1, the code posted after a
 * read-mark or a delete. It copies every stored news entry from newsManager into a new Model_News,
 * replaces newsList, and sets a fresh NewsListAdapter on listView. Other message codes do nothing.
 */
package com.zentalin.android.directbank;

import android.os.Handler;
import android.os.Message;

import com.zentalin.android.directbank.adapter.NewsListAdapter;
import com.zentalin.android.directbank.model.Model_News;

import java.util.ArrayList;

class NewsListHandler extends Handler {
    final Fragment_news newsFragment;

    NewsListHandler(Fragment_news newsFragment) {
        this.newsFragment = newsFragment;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A new list object replaces the old one rather than clearing it.
                newsFragment.newsList = new ArrayList<Model_News>();
                for (int i = 0; i < newsFragment.newsManager.getAllNews().size(); i++) {
                    // Each entry is copied field by field (id, title, content, times, isread) into
                    // a new Model_News, so newsList holds its own objects rather than the ones
                    // getAllNews returned.
                    Model_News m_News = new Model_News();

                    m_News.setId(newsFragment.newsManager.getAllNews().get(i).getId());
                    m_News.setTitle(newsFragment.newsManager.getAllNews().get(i).getTitle());
                    m_News.setContent(newsFragment.newsManager.getAllNews().get(i).getContent());
                    m_News.setTimes(newsFragment.newsManager.getAllNews().get(i).getTimes());
                    m_News.setIsread(newsFragment.newsManager.getAllNews().get(i).getIsread());

                    newsFragment.newsList.add(m_News);
                }
                // A new adapter is set on every rebuild instead of notifying the old one, so the
                // list view redraws from the new newsList.
                newsFragment.newsAdapter = new NewsListAdapter(newsFragment.getActivity(), newsFragment.newsList);
                newsFragment.listView.setAdapter(newsFragment.newsAdapter);

                break;

            default:
                break;
        }

    }
}
