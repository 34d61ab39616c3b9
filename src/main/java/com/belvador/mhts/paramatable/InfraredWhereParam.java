/*
 * Write-only request carrying the infrared exception id to look up.
 */
package com.belvador.mhts.paramatable;

/**
 * 红外报警查询参数
 */
public class InfraredWhereParam {
	private String fexc_uuid;

	public void setFexc_uuid(String fexc_uuid) {
		this.fexc_uuid = fexc_uuid;
	}
}
