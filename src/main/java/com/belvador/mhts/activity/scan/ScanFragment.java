/*
 * Scan screen opened as an Activity; it only supplies the 扫一扫 title to PlainActivity.
 */
package com.belvador.mhts.activity.scan;

import com.belvador.mhts.activity.basic.PlainActivity;

/**
 * 扫一扫（首页以 Activity 方式打开）
 */
public class ScanFragment extends PlainActivity {

	@Override
	protected String title() {
		return "扫一扫";
	}
}
