/*
 * Mutable code-and-name pair for one home menu entry, with a getter and a setter for each.
 */
package com.belvador.mhts.paramatable;

/**
 * 首页菜单
 */
public class HomeMenuResp {
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
