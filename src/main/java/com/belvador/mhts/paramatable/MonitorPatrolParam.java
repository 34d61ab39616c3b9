/*
 * Write-only request carrying the system id whose hosts are listed.
 */
package com.belvador.mhts.paramatable;

/**
 * 主机列表查询参数
 */
public class MonitorPatrolParam {
	private String fsystem_uuid;

	public void setFsystem_uuid(String fsystem_uuid) {
		this.fsystem_uuid = fsystem_uuid;
	}
}
