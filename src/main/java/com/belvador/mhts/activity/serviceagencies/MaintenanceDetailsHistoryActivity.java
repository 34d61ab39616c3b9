/*
 * Maintenance detail screen; it only supplies the 维保详情 title to PlainActivity.
 */
package com.belvador.mhts.activity.serviceagencies;

import com.belvador.mhts.activity.basic.PlainActivity;

/**
 * 维保详情
 */
public class MaintenanceDetailsHistoryActivity extends PlainActivity {

	@Override
	protected String title() {
		return "维保详情";
	}
}
