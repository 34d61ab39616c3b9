/*
 * Write-only host status query, scoped by project id and system id, with an optional host id.
 */
package com.belvador.mhts.paramatable;

/**
 * 主机状态查询参数：monitor_uuid 为空时查全部主机
 */
public class MainframedParam {
	private String fproject_uuid;
	private String fsystem_uuid;
	/**
	 * A host id that is never set stays null.
	 */
	private String monitor_uuid;

	public void setFproject_uuid(String fproject_uuid) {
		this.fproject_uuid = fproject_uuid;
	}

	public void setFsystem_uuid(String fsystem_uuid) {
		this.fsystem_uuid = fsystem_uuid;
	}

	public void setMonitor_uuid(String monitor_uuid) {
		this.monitor_uuid = monitor_uuid;
	}
}
