/*
 * Electrical monitoring screen: its title bar and the extras it was opened with.
 */
package com.belvador.mhts.activity.monitor.electrical;

import com.belvador.mhts.activity.basic.PlainActivity;

/**
 * 电气监测
 */
public class ElectricPowerMonitoringActivity extends PlainActivity {

	@Override
	protected String title() {
		return "电气监测";
	}
}
