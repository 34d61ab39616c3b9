package com.belvador.mhts.paramatable;

/**
 * 报警确认结果：type 01 未确认，02 已确认，03 无此报警
 */
public class AlMResp {
	private String type;

	public String getType() {
		return type;
	}
}
