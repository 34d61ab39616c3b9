/*
 * Write-only request carrying the water alarm exception id.
 */
package com.belvador.mhts.paramatable;

/**
 * 水压/液位报警查询参数
 */
public class WaterWhereParam {
	private String fexc_uuid;

	public void setFexc_uuid(String fexc_uuid) {
		this.fexc_uuid = fexc_uuid;
	}
}
