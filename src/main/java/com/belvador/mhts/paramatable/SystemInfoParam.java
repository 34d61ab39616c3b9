/*
 * Write-only request carrying the id of the report to fetch.
 */
package com.belvador.mhts.paramatable;

/**
 * 报告查询参数
 */
public class SystemInfoParam {
	private String report_uuid;

	public void setReport_uuid(String report_uuid) {
		this.report_uuid = report_uuid;
	}
}
