/*
 * Debounces taps: each isXxxClick method compares the time since the last accepted tap with its
 * own threshold, from 150 ms up to 20 s, and returns true when the tap counts as too fast. All the
 * methods share one lastClickTime and are synchronized on the class, so a tap accepted through any
 * method restarts the window for every other method.
 */
package com.belvador.mhts.util;

public class ClickUtil {
	// 两次点击按钮之间的点击间隔不能少于5秒
	private static final long QUICK_TIME = 5000;
	private static final long FAST_FAST_QUICK_TIME = 150;
	/**
	 * Time of the last tap that passed a check; it starts at 0, so the first check passes because
	 * the current epoch milliseconds far exceed any threshold.
	 */
	private static long lastClickTime;
	private static final long FAST_QUICK_TIME = 1000;
	private static final long FAST_LONG_QUICK_TIME = 2000;
	private static final long FAST_MORE_LONG_QUICK_TIME = 6000;
	private static final long REACH_TIME = 20000;

	/**
	 * @描述 防止快速点击
	 */
	public synchronized static boolean isFastClick() {
		boolean flag = false;// 是否比上一次点击的时间快
		long curClickTime = System.currentTimeMillis();
		// Rejected taps leave lastClickTime unchanged, so repeated tapping cannot extend the wait:
		// with the last accepted tap at 7000, taps at 9000 and 11000 return true, and a tap at
		// 12000 returns false and becomes the new reference.
		if ((curClickTime - lastClickTime) < QUICK_TIME) {
			// 小于两次点击之间的间隔
			flag = true;
		} else {// 第一次点击, 或者当前时间比上一次时间长
			lastClickTime = curClickTime;
		}
		return flag;
	}

	public synchronized static boolean isFasLongClick() {
		boolean flag = false;// 是否比上一次点击的时间快
		long curClickTime = System.currentTimeMillis();
		if ((curClickTime - lastClickTime) < FAST_LONG_QUICK_TIME) {
			// 小于两次点击之间的间隔
			flag = true;
		} else {// 第一次点击, 或者当前时间比上一次时间长
			lastClickTime = curClickTime;
		}
		return flag;
	}

	public synchronized static boolean isFasMoreLongClick() {
		boolean flag = false;// 是否比上一次点击的时间快
		long curClickTime = System.currentTimeMillis();
		if ((curClickTime - lastClickTime) < FAST_MORE_LONG_QUICK_TIME) {
			// 小于两次点击之间的间隔
			flag = true;
		} else {// 第一次点击, 或者当前时间比上一次时间长
			lastClickTime = curClickTime;
		}
		return flag;
	}

	public synchronized static boolean isFastestClick() {
		boolean flag = false;// 是否比上一次点击的时间快
		long curClickTime = System.currentTimeMillis();
		if ((curClickTime - lastClickTime) < FAST_QUICK_TIME) {
			// 小于两次点击之间的间隔
			flag = true;
		} else {// 第一次点击, 或者当前时间比上一次时间长
			lastClickTime = curClickTime;
		}
		return flag;
	}

	public synchronized static boolean isFastFastestClick() {
		boolean flag = false;// 是否比上一次点击的时间快
		long curClickTime = System.currentTimeMillis();
		if ((curClickTime - lastClickTime) < FAST_FAST_QUICK_TIME) {
			// 小于两次点击之间的间隔
			flag = true;
		} else {// 第一次点击, 或者当前时间比上一次时间长
			lastClickTime = curClickTime;
		}
		return flag;
	}

	public synchronized static boolean isNoReachTimeClick() {
		boolean flag = false;// 是否比上一次点击的时间快
		long curClickTime = System.currentTimeMillis();
		if ((curClickTime - lastClickTime) < REACH_TIME) {
			// 小于两次点击之间的间隔
			flag = true;
		} else {// 第一次点击, 或者当前时间比上一次时间长
			lastClickTime = curClickTime;
		}
		return flag;
	}

	/**
	 * Resetting to 0 lets the next check by any method pass and record its own time.
	 */
	public synchronized static void clearTime() {
		lastClickTime = 0;
	}
}
