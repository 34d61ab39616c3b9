/*
 * Monitoring point detail screen: its title bar and the extras its caller passed.
 */
package com.belvador.mhts.activity.monitor.firehydrant;

import com.belvador.mhts.activity.basic.PlainActivity;

/**
 * 监测点详情
 */
public class FireHydrantOneDetailsActivity extends PlainActivity {

	@Override
	protected String title() {
		return "监测点详情";
	}
}
