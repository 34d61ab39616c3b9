package com.belvador.mhts.activity.monitor.video.dh.activity;

import com.belvador.mhts.activity.basic.PlainActivity;

/**
 * 录像回放（VD1.0）: a video player renders a stream, so this placeholder shows the camera it was given.
 */
public class BackPlayActivity extends PlainActivity {

	@Override
	protected String title() {
		return "录像回放";
	}
}
