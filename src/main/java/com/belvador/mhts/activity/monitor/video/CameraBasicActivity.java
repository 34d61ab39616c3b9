package com.belvador.mhts.activity.monitor.video;

import com.belvador.mhts.activity.basic.PlainActivity;

/**
 * 摄像机信息: shows the camera it was given (its id and record).
 */
public class CameraBasicActivity extends PlainActivity {

	@Override
	protected String title() {
		return "摄像机信息";
	}
}
