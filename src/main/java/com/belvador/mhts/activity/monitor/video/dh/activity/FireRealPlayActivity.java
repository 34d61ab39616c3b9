package com.belvador.mhts.activity.monitor.video.dh.activity;

import com.belvador.mhts.activity.basic.PlainActivity;

/**
 * 报警视频（DHLogin）: a video player renders a stream, so this placeholder shows the camera it was given.
 */
public class FireRealPlayActivity extends PlainActivity {

	@Override
	protected String title() {
		return "报警视频";
	}
}
