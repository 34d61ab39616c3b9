/*
 * Write-only request holding the alarm id and a confirmation type string, both set before the
 * request is sent.
 */
package com.belvador.mhts.paramatable;

/**
 * 报警确认参数
 */
public class AlarmParam {
	private String fire_uuid;
	private String atype;

	public void setFire_uuid(String fire_uuid) {
		this.fire_uuid = fire_uuid;
	}

	public void setAtype(String atype) {
		this.atype = atype;
	}
}
