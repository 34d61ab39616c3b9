/*
 * Read-only pair of a device type and its state code for one host.
 */
package com.belvador.mhts.paramatable;

/**
 * 主机设备类型状态：f_state 02 报警，03 故障
 */
public class MainframedResp {
	private String sys_dev_type;
	private String f_state;

	public String getSys_dev_type() {
		return sys_dev_type;
	}

	public String getF_state() {
		return f_state;
	}
}
