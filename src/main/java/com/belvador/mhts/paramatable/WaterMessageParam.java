/*
 * Read-only alarm detail for water pressure or water level: exception name, arrival and last
 * times, monitoring point id, name and type, and the current reading with its min and max bounds.
 */
package com.belvador.mhts.paramatable;

/**
 * 水压/液位报警详情：monitorpositon_type G5201 压力，G5202 水位
 */
public class WaterMessageParam {
	private String fexc_name;
	private String fcome_time;
	private String lasttime;
	private String monitorpositon_uuid;
	private String monitorpositon_name;
	private String monitorpositon_type;
	/**
	 * The reading and both bounds are strings, so a range check must parse them first; for example
	 * "0.35" is checked against "0.10" and "0.60" only after conversion.
	 */
	private String current_value;
	private String min_value;
	private String max_value;

	public String getFexc_name() {
		return fexc_name;
	}

	public String getFcome_time() {
		return fcome_time;
	}

	public String getLasttime() {
		return lasttime;
	}

	public String getMonitorpositon_uuid() {
		return monitorpositon_uuid;
	}

	public String getMonitorpositon_name() {
		return monitorpositon_name;
	}

	public String getMonitorpositon_type() {
		return monitorpositon_type;
	}

	public String getCurrent_value() {
		return current_value;
	}

	public String getMin_value() {
		return min_value;
	}

	public String getMax_value() {
		return max_value;
	}
}
