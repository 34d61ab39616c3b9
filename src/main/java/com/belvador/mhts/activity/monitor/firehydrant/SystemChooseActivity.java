/*
 * One screen for three water systems, titled from the system_who extra.
 */
package com.belvador.mhts.activity.monitor.firehydrant;

import com.belvador.mhts.activity.basic.PlainActivity;

/**
 * 喷淋系统、消火栓系统、给水系统：system_who 为 01、02、03
 */
public class SystemChooseActivity extends PlainActivity {

	@Override
	protected String title() {
		String who = getIntent().getStringExtra("system_who");
		if ("01".equals(who)) {
			return "喷淋系统";
		} else if ("02".equals(who)) {
			return "消火栓系统";
		}
		// Any other value, including a missing extra, gives the water supply title.
		return "给水系统";
	}
}
