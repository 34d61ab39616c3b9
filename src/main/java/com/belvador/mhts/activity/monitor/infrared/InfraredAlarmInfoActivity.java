/*
 * Infrared alarm detail screen: its title bar and the extras its caller passed.
 */
package com.belvador.mhts.activity.monitor.infrared;

import com.belvador.mhts.activity.basic.PlainActivity;

/**
 * 红外报警详情
 */
public class InfraredAlarmInfoActivity extends PlainActivity {

	@Override
	protected String title() {
		return "红外报警详情";
	}
}
