/*
 * Read-only submit result made of a success code string and a key.
 */
package com.belvador.mhts.paramatable;

/**
 * 提交结果：issuccess 1 成功
 */
public class RespondParam {
	private String issuccess;
	private String key;

	public String getIssuccess() {
		return issuccess;
	}

	public String getKey() {
		return key;
	}
}
