/*
 * Business type codes; RFID patrol, with code "01", is the only constant.
 */
package com.belvador.mhts.constant;

/**
 * 业务类型
 */
public enum BusinessType {
	/**
	 * RFID 巡查
	 */
	RFID("01");

	private final String code;

	private BusinessType(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
