/*
 * Write-only submission for a fire verification: target id, verdict subtype, push type, submitter
 * name, false-alarm reason code, description and coordinates.
 */
package com.belvador.mhts.paramatable;

/**
 * 火警核实提交参数：subtype 03 属实，02 误报
 */
public class FireSubmitParam {
	private String uuid;
	private String subtype;
	private String push_type;
	private String personname;
	private String fdic_code;
	private String faudit_desc;
	/**
	 * Coordinates are primitive doubles, so an unset value stays 0.0 rather than null.
	 */
	private double latitude;
	private double longitude;

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}

	public void setPush_type(String push_type) {
		this.push_type = push_type;
	}

	public void setPersonname(String personname) {
		this.personname = personname;
	}

	public void setFdic_code(String fdic_code) {
		this.fdic_code = fdic_code;
	}

	public void setFaudit_desc(String faudit_desc) {
		this.faudit_desc = faudit_desc;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
