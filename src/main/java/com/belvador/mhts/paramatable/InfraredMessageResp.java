/*
 * Read-only infrared alarm detail: address, status time, anti-theft on-time and sensor type name,
 * all kept as strings.
 */
package com.belvador.mhts.paramatable;

/**
 * 红外报警详情
 */
public class InfraredMessageResp {
	private String faddress;
	private String fstu_time;
	private String fanti_theft_ontime;
	private String fem_sense_type_name;

	public String getFaddress() {
		return faddress;
	}

	public String getFstu_time() {
		return fstu_time;
	}

	public String getFanti_theft_ontime() {
		return fanti_theft_ontime;
	}

	public String getFem_sense_type_name() {
		return fem_sense_type_name;
	}
}
