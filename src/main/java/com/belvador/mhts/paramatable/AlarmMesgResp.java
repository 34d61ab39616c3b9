/*
 * Read-only fire-alarm verification record kept as text: confirmation flag, auditor name and time,
 * audit and general descriptions, attachment name, transmission id and coordinates.
 */
package com.belvador.mhts.paramatable;

/**
 * 火警核实记录
 */
public class AlarmMesgResp {
	private String hasconfirmed;
	private String faudit_name;
	private String faudit_datetime;
	/**
	 * Spelled faduit, unlike faudit_name, so any mapping by name must use this exact spelling.
	 */
	private String faduit_desc;
	private String fdescription;
	private String fattach_name;
	private String ftransmission_id;
	/**
	 * Coordinates are strings here, unlike the double values that FireSubmitParam sends.
	 */
	private String latitude;
	private String longitude;

	public String getHasconfirmed() {
		return hasconfirmed;
	}

	public String getFaudit_name() {
		return faudit_name;
	}

	public String getFaudit_datetime() {
		return faudit_datetime;
	}

	public String getFaduit_desc() {
		return faduit_desc;
	}

	public String getFdescription() {
		return fdescription;
	}

	public String getFattach_name() {
		return fattach_name;
	}

	public String getFtransmission_id() {
		return ftransmission_id;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
