package com.belvador.mhts.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置：所有设置存在同一个SharedPreferences文件中
 */
public class SharedConfiger {

	private static final String CONFIG_NAME = "fis_config";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 没有保存过的键返回""
	 */
	public static String getString(Context context, String key) {
		return getPrefs(context).getString(key, "");
	}

	public static void saveString(Context context, String key, String value) {
		getPrefs(context).edit().putString(key, value).commit();
	}

	/**
	 * 没有保存过的键返回false
	 */
	public static boolean getBoolean(Context context, String key) {
		return getPrefs(context).getBoolean(key, false);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		getPrefs(context).edit().putBoolean(key, value).commit();
	}

	public static int getIntValue(Context context, String key, int defValue) {
		return getPrefs(context).getInt(key, defValue);
	}

	public static void saveIntValue(Context context, String key, int value) {
		getPrefs(context).edit().putInt(key, value).commit();
	}

	public static void removeKey(Context context, String key) {
		getPrefs(context).edit().remove(key).commit();
	}

	public static void clear(Context context) {
		getPrefs(context).edit().clear().commit();
	}
}
