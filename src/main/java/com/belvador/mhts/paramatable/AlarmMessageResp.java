/*
 * Serializable alarm summary holding an id, content, time, business type and state, so it can be
 * passed between components as one object. fstate can be set but has no getter, so the shown code
 * never reads it back.
 */
package com.belvador.mhts.paramatable;

import java.io.Serializable;

/**
 * 推送的报警信息
 */
public class AlarmMessageResp implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fire_uuid;
	private String fire_content;
	private String fire_time;
	private String fbus_type;
	private String fstate;

	public String getFire_uuid() {
		return fire_uuid;
	}

	public void setFire_uuid(String fire_uuid) {
		this.fire_uuid = fire_uuid;
	}

	public String getFire_content() {
		return fire_content;
	}

	public void setFire_content(String fire_content) {
		this.fire_content = fire_content;
	}

	public String getFire_time() {
		return fire_time;
	}

	public void setFire_time(String fire_time) {
		this.fire_time = fire_time;
	}

	public String getFbus_type() {
		return fbus_type;
	}

	public void setFbus_type(String fbus_type) {
		this.fbus_type = fbus_type;
	}

	public void setFstate(String fstate) {
		this.fstate = fstate;
	}
}
