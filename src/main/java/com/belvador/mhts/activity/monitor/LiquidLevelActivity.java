/*
 * Liquid level screen: the plain title bar plus the extras it was opened with.
 */
package com.belvador.mhts.activity.monitor;

import com.belvador.mhts.activity.basic.PlainActivity;

/**
 * 液位监测
 */
public class LiquidLevelActivity extends PlainActivity {

	@Override
	protected String title() {
		return "液位监测";
	}
}
