/*
 * Write-only login request holding the name, password, login type, app type and business type. No
 * getters exist, so the values can be reached only through the private fields.
 */
package com.belvador.mhts.paramatable;

/**
 * 登录参数
 */
public class LoginParam {
	private String login_name;
	private String login_pwd;
	private String login_type;
	private String fapptype;
	private String fbusiness_type;

	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}

	public void setLogin_pwd(String login_pwd) {
		this.login_pwd = login_pwd;
	}

	public void setLogin_type(String login_type) {
		this.login_type = login_type;
	}

	public void setFapptype(String fapptype) {
		this.fapptype = fapptype;
	}

	public void setFbusiness_type(String fbusiness_type) {
		this.fbusiness_type = fbusiness_type;
	}
}
