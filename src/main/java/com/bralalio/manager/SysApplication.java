package com.bralalio.manager;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * The registry of open screens, so that exit() can finish them all at once.
 */
public class SysApplication {
	private static SysApplication instance;

	private List<Activity> mList = new LinkedList<Activity>();

	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		mList.add(activity);
	}

	public void removeActivity(Activity activity) {
		mList.remove(activity);
	}

	/**
	 * Finishes every registered screen; the app closes with its last one.
	 */
	public void exit() {
		for (Activity activity : mList) {
			activity.finish();
		}
		mList.clear();
	}
}
