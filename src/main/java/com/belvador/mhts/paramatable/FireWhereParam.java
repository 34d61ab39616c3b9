/*
 * Write-only request carrying the camera alarm id to look up.
 */
package com.belvador.mhts.paramatable;

/**
 * 摄像机报警查询参数
 */
public class FireWhereParam {
	private String fire_uuid;

	public void setFire_uuid(String fire_uuid) {
		this.fire_uuid = fire_uuid;
	}
}
