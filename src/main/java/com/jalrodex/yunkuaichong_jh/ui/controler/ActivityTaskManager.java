/*
 * Singleton registry of activities keyed by class name in insertion order. One entry exists per
 * name. All methods synchronize on the instance so the map is never changed concurrently.
 */
package com.jalrodex.yunkuaichong_jh.ui.controler;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 界面栈管理：按类名记着的界面，可一起关闭(closeAllActivity)或按类名关闭一个(removeActivity)。
 */
public class ActivityTaskManager {
	private static ActivityTaskManager instance;

	/** 类名 -> 界面，按加入顺序 */
	private final LinkedHashMap<String, Activity> activities = new LinkedHashMap<String, Activity>();

	private ActivityTaskManager() {
	}

	public static synchronized ActivityTaskManager getInstance() {
		if (instance == null) {
			instance = new ActivityTaskManager();
		}
		return instance;
	}

	/** 关闭并移除记着的全部界面 */
	public synchronized void closeAllActivity() {
		// Copies and clears the map before finishing, so no entry is left registered while
		// activities finish. Activities already finishing are skipped.
		ArrayList<Activity> list = new ArrayList<Activity>(activities.values());
		activities.clear();
		for (Activity activity : list) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 按类名关闭并移除一个界面。
	 * @param name 界面的类名(Class.getName())
	 * @return 被移除的界面，没记着时为null
	 */
	public synchronized Activity removeActivity(String name) {
		Activity activity = activities.remove(name);
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
		return activity;
	}
}
