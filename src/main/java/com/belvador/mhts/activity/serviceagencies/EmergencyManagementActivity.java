/*
 * Emergency handling screen; it only supplies the 应急处理 title to PlainActivity.
 */
package com.belvador.mhts.activity.serviceagencies;

import com.belvador.mhts.activity.basic.PlainActivity;

/**
 * 应急处理
 */
public class EmergencyManagementActivity extends PlainActivity {

	@Override
	protected String title() {
		return "应急处理";
	}
}
