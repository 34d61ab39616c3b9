/*
 * Emergency handling detail screen; it only supplies the 应急处理详情 title to PlainActivity.
 */
package com.belvador.mhts.activity.serviceagencies;

import com.belvador.mhts.activity.basic.PlainActivity;

/**
 * 应急处理详情
 */
public class EmergencyDetailsHistoryActivity extends PlainActivity {

	@Override
	protected String title() {
		return "应急处理详情";
	}
}
