/*
 * Daily maintenance screen; it only supplies the 日常维保 title to PlainActivity.
 */
package com.belvador.mhts.activity.serviceagencies;

import com.belvador.mhts.activity.basic.PlainActivity;

/**
 * 日常维保
 */
public class DailyMaintenanceActivity extends PlainActivity {

	@Override
	protected String title() {
		return "日常维保";
	}
}
