/*
 * Read-only code-and-name pair for one false-alarm reason.
 */
package com.belvador.mhts.entity.base;

/**
 * 误报原因字典
 */
public class MisdicInFo {
	private String fdic_code;
	private String fdic_name;

	public String getFdic_code() {
		return fdic_code;
	}

	public String getFdic_name() {
		return fdic_name;
	}
}
