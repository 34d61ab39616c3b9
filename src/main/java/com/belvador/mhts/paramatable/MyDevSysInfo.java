/*
 * Mutable monitoring point bean in which only system_uuid can be read back. The name and the min,
 * max and current values are write-only strings, so the bounds and the reading are held as text,
 * not numbers.
 */
package com.belvador.mhts.paramatable;

/**
 * 监测点信息
 */
public class MyDevSysInfo {
	private String system_uuid;
	private String system_name;
	private String min_value;
	private String max_value;
	private String current_value;

	public String getSystem_uuid() {
		return system_uuid;
	}

	public void setSystem_uuid(String system_uuid) {
		this.system_uuid = system_uuid;
	}

	public void setSystem_name(String system_name) {
		this.system_name = system_name;
	}

	public void setMin_value(String min_value) {
		this.min_value = min_value;
	}

	public void setMax_value(String max_value) {
		this.max_value = max_value;
	}

	public void setCurrent_value(String current_value) {
		this.current_value = current_value;
	}
}
