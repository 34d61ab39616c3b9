/*
 * Serializable, read-only camera entry: building, floor, camera name and device id, plus the
 * streaming media version as a plain string.
 */
package com.belvador.mhts.paramatable;

import java.io.Serializable;

/**
 * 个人的摄像机：fstreamingmediaversion VH1.0 / VD1.0
 */
public class PersonCameraListResp implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fbuild;
	private String ffloor;
	private String fcameraname;
	private String fcameradeviceid;
	private String fstreamingmediaversion;

	public String getFbuild() {
		return fbuild;
	}

	public String getFfloor() {
		return ffloor;
	}

	public String getFcameraname() {
		return fcameraname;
	}

	public String getFcameradeviceid() {
		return fcameradeviceid;
	}

	public String getFstreamingmediaversion() {
		return fstreamingmediaversion;
	}
}
