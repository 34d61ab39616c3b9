/*
 * Host monitoring detail screen: its title bar and the extras its caller passed.
 */
package com.belvador.mhts.activity.monitor.mainframe;

import com.belvador.mhts.activity.basic.PlainActivity;

/**
 * 主机监控详情
 */
public class MonitorMainDetailActivity extends PlainActivity {

	@Override
	protected String title() {
		return "主机监控详情";
	}
}
