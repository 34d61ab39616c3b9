/*
 * Keeps one Activity per class simple name, so adding a second instance of the same class replaces
 * the first in the map; finishAll finishes the mapped activities and empties the map but leaves
 * activity unchanged.
 */
package com.belvador.mhts.common;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 界面登记表：按类的简单名登记，activity为最后登记的界面
 */
public class ActivityManager {

	public static Activity activity;

	private static Map<String, Activity> activities = new HashMap<String, Activity>();

	public static void add(Activity act) {
		activities.put(act.getClass().getSimpleName(), act);
		activity = act;
	}

	public static Map<String, Activity> getActivities() {
		return activities;
	}

	/**
	 * 关闭所有登记的界面并清空登记表
	 */
	public static void finishAll() {
		for (Activity act : activities.values()) {
			act.finish();
		}
		activities.clear();
	}
}
