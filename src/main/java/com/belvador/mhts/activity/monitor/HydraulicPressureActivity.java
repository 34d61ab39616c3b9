/*
 * Water pressure screen: the plain title bar plus the extras it was opened with.
 */
package com.belvador.mhts.activity.monitor;

import com.belvador.mhts.activity.basic.PlainActivity;

/**
 * 水压监测
 */
public class HydraulicPressureActivity extends PlainActivity {

	@Override
	protected String title() {
		return "水压监测";
	}
}
