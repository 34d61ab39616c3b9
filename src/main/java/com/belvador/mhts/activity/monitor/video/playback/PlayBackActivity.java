package com.belvador.mhts.activity.monitor.video.playback;

import com.belvador.mhts.activity.basic.PlainActivity;

/**
 * 录像回放（VH1.0）: a video player renders a stream, so this placeholder shows the camera it was given.
 */
public class PlayBackActivity extends PlainActivity {

	@Override
	protected String title() {
		return "录像回放";
	}
}
