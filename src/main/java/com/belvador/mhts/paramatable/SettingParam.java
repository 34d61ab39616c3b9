/*
 * Write-only request carrying a single login password value.
 */
package com.belvador.mhts.paramatable;

/**
 * 密码参数
 */
public class SettingParam {
	private String login_pwd;

	public void setLogin_pwd(String login_pwd) {
		this.login_pwd = login_pwd;
	}
}
