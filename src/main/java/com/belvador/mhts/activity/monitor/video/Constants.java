/*
 * Constants for the video module; LOG_TAG tags its log lines.
 */
package com.belvador.mhts.activity.monitor.video;

/**
 * 视频模块常量
 */
public class Constants {
	public static final String LOG_TAG = "video";
}
