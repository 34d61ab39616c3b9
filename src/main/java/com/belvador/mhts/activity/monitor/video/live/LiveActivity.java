package com.belvador.mhts.activity.monitor.video.live;

import com.belvador.mhts.activity.basic.PlainActivity;

/**
 * 实时预览（VH1.0）: a video player renders a stream, so this placeholder shows the camera it was given.
 */
public class LiveActivity extends PlainActivity {

	@Override
	protected String title() {
		return "实时预览";
	}
}
