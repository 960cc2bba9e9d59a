/*
 * Ignores every broadcast whose action is not JPushInterface.ACTION_MESSAGE_RECEIVED. For a
 * matching one, it builds a Model_News from the intent extras and saves it through NoticeDao. It
 * then sends a new broadcast with the message text and extra data to any receiver registered for
 * SplashActivity.MESSAGE_RECEIVED_ACTION.
 */
package com.zentalin.android.directbank;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.zentalin.android.directbank.database.NoticeDao;
import com.zentalin.android.directbank.model.Model_News;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Receives the push service's custom messages. Each one is stored as an unread row of 我的消息
 * and handed on as SplashActivity.MESSAGE_RECEIVED_ACTION.
 */
public class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			Model_News news = new Model_News();
			news.setTitle(bundle.getString(JPushInterface.EXTRA_TITLE));
			news.setContent(message);
			// The stored time is when this receiver runs, formatted with the default locale and
			// time zone as year-month-day hour:minute:second.
			news.setTimes(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			news.setIsread("否");
			// The row is stored before the rebroadcast is sent.
			new NoticeDao(context).insertNews(news);

			Intent msgIntent = new Intent(SplashActivity.MESSAGE_RECEIVED_ACTION);
			// The keys are "message" and "extras"; the second carries the
			// JPushInterface.EXTRA_EXTRA string from the incoming bundle.
			msgIntent.putExtra("message", message);
			msgIntent.putExtra("extras", bundle.getString(JPushInterface.EXTRA_EXTRA));
			context.sendBroadcast(msgIntent);
		}
	}
}
