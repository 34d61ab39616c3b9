/*
 * Base for video screens. DHLogin copies a FireVideoParam's login, stream and camera fields into
 * extras and starts the live play screen from video_this.
 */
package com.belvador.mhts.activity.monitor.video;

import android.app.Activity;
import android.content.Intent;

import com.belvador.mhts.activity.basic.BaseActivity;
import com.belvador.mhts.activity.monitor.video.dh.activity.FireRealPlayActivity;
import com.belvador.mhts.paramatable.FireVideoParam;

/**
 * 视频页面基类：子类在onCreate中设置video_this
 */
public class VideoBaseActivity extends BaseActivity {

	/**
	 * Must be set before DHLogin is called, because both the intent and startActivity use it.
	 */
	public Activity video_this;

	/**
	 * 登录视频服务并打开报警视频，摄像机参数作为extras传入播放页
	 */
	public void DHLogin(FireVideoParam param) {
		Intent intent = new Intent(video_this, FireRealPlayActivity.class);
		intent.putExtra("fusername", param.getFusername());
		intent.putExtra("fpassword", param.getFpassword());
		intent.putExtra("fstreamingmediaurl", param.getFstreamingmediaurl());
		intent.putExtra("fstreamingmediaport", param.getFstreamingmediaport());
		intent.putExtra("fcameradeviceid", param.getFcameradeviceid());
		intent.putExtra("fcameraname", param.getFcameraname());
		intent.putExtra("fcamera_number", param.getFcamera_number());
		// The play screen receives the user name and password along with the stream address, port,
		// device id, camera name and camera number.
		video_this.startActivity(intent);
	}
}
