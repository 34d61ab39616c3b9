/*
 * Mutable holder of what a video login needs: account, password, streaming server URL and port,
 * and the camera's device id, name and number. Every field has a getter and a setter, so the
 * holder can be filled from a CameraMessageParam's matching getters and then read back field by
 * field.
 */
package com.belvador.mhts.paramatable;

/**
 * 视频登录参数
 */
public class FireVideoParam {
	/**
	 * Every value, including the port, is a string, and nothing here validates or converts it.
	 */
	private String fusername;
	private String fpassword;
	private String fstreamingmediaurl;
	private String fstreamingmediaport;
	private String fcameradeviceid;
	private String fcameraname;
	private String fcamera_number;

	public String getFusername() {
		return fusername;
	}

	public void setFusername(String fusername) {
		this.fusername = fusername;
	}

	public String getFpassword() {
		return fpassword;
	}

	public void setFpassword(String fpassword) {
		this.fpassword = fpassword;
	}

	public String getFstreamingmediaurl() {
		return fstreamingmediaurl;
	}

	public void setFstreamingmediaurl(String fstreamingmediaurl) {
		this.fstreamingmediaurl = fstreamingmediaurl;
	}

	public String getFstreamingmediaport() {
		return fstreamingmediaport;
	}

	public void setFstreamingmediaport(String fstreamingmediaport) {
		this.fstreamingmediaport = fstreamingmediaport;
	}

	public String getFcameradeviceid() {
		return fcameradeviceid;
	}

	public void setFcameradeviceid(String fcameradeviceid) {
		this.fcameradeviceid = fcameradeviceid;
	}

	public String getFcameraname() {
		return fcameraname;
	}

	public void setFcameraname(String fcameraname) {
		this.fcameraname = fcameraname;
	}

	public String getFcamera_number() {
		return fcamera_number;
	}

	public void setFcamera_number(String fcamera_number) {
		this.fcamera_number = fcamera_number;
	}
}
