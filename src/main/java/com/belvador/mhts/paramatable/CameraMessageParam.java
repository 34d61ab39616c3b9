/*
 * Read-only camera alarm detail: alarm name, type, creation time and position, plus the camera's
 * name, device id and number and the account and streaming server address and port needed to open
 * its video. These last fields share names with FireVideoParam's fields.
 */
package com.belvador.mhts.paramatable;

/**
 * 摄像机报警详情
 */
public class CameraMessageParam {
	private String falarm_name;
	private String falarm_type;
	private String fcreat_time;
	private String position;
	private String fcameraname;
	private String fcameradeviceid;
	private String fcamera_number;
	private String fusername;
	private String fpassword;
	/**
	 * The streaming URL and port are both strings; this class does not parse or check them.
	 */
	private String fstreamingmediaurl;
	private String fstreamingmediaport;

	public String getFalarm_name() {
		return falarm_name;
	}

	public String getFalarm_type() {
		return falarm_type;
	}

	public String getFcreat_time() {
		return fcreat_time;
	}

	public String getPosition() {
		return position;
	}

	public String getFcameraname() {
		return fcameraname;
	}

	public String getFcameradeviceid() {
		return fcameradeviceid;
	}

	public String getFcamera_number() {
		return fcamera_number;
	}

	public String getFusername() {
		return fusername;
	}

	public String getFpassword() {
		return fpassword;
	}

	public String getFstreamingmediaurl() {
		return fstreamingmediaurl;
	}

	public String getFstreamingmediaport() {
		return fstreamingmediaport;
	}
}
