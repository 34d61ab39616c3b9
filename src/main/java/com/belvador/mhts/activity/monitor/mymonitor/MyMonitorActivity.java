/*
 * My monitoring screen: the plain title bar plus the extras it was opened with.
 */
package com.belvador.mhts.activity.monitor.mymonitor;

import com.belvador.mhts.activity.basic.PlainActivity;

/**
 * 我的监控
 */
public class MyMonitorActivity extends PlainActivity {

	@Override
	protected String title() {
		return "我的监控";
	}
}
