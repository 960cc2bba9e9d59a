/*
 * A process-wide list of activities, reached through a lazily created singleton. All methods are
 * synchronized, so activities can register and be finished from different threads.
 */
package com.zentalin.android.directbank.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面管理类：记录打开的页面，以便一次全部关闭（退出登录、销户等）
 */
public class ActivityCollector {

	private static ActivityCollector instance;

	private final List<Activity> activities = new ArrayList<Activity>();

	private ActivityCollector() {
	}

	public static synchronized ActivityCollector getInstance() {
		if (instance == null) {
			instance = new ActivityCollector();
		}
		return instance;
	}

	/**
	 * 加入页面
	 */
	public synchronized void addActivity(Activity activity) {
		// Adding the same activity twice keeps a single entry.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/**
	 * 关闭记录的所有页面并清空记录
	 */
	public synchronized void finishAll() {
		// Activities already finishing are skipped. The list is cleared afterwards, and that is
		// the only way an entry leaves it.
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
