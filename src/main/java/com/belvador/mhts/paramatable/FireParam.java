/*
 * Write-only request carrying only the fire alarm id.
 */
package com.belvador.mhts.paramatable;

/**
 * 火警查询参数
 */
public class FireParam {
	private String fire_uuid;

	public void setFire_uuid(String fire_uuid) {
		this.fire_uuid = fire_uuid;
	}
}
