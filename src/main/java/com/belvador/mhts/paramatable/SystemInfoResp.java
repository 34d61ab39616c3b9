/*
 * Read-only holder of one report body as a string.
 */
package com.belvador.mhts.paramatable;

/**
 * 报告内容（HTML）
 */
public class SystemInfoResp {
	private String report_content;

	public String getReport_content() {
		return report_content;
	}
}
