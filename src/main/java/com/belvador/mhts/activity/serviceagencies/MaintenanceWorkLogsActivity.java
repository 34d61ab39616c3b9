/*
 * Work log screen; it only supplies the 工作记录 title to PlainActivity.
 */
package com.belvador.mhts.activity.serviceagencies;

import com.belvador.mhts.activity.basic.PlainActivity;

/**
 * 工作记录
 */
public class MaintenanceWorkLogsActivity extends PlainActivity {

	@Override
	protected String title() {
		return "工作记录";
	}
}
