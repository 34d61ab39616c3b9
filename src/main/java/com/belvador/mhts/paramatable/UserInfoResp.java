/*
 * Login reply bean holding identity (user, person, person type, token), role, province,
 * department, default project, partition, online flag, IM id, avatar path and update data (version
 * id, name, description, forced flag, download URL). Every field is a String. All are read-only
 * except login_pwd and province, which also have setters.
 */
package com.belvador.mhts.paramatable;

/**
 * 登录返回的用户信息
 */
public class UserInfoResp {
	private String user_uuid;
	private String user_name;
	private String person_uuid;
	private String persontype;
	/**
	 * The setter lets callers overwrite the parsed password value after login.
	 */
	private String login_pwd;
	private String ftoken;
	private String role_type;
	private String role_uuid;
	private String sys_code;
	/**
	 * The province name can be replaced after parsing, while province_id has only a getter and
	 * stays as received.
	 */
	private String province;
	private String province_id;
	private String depart_uuid;
	private String depart_name;
	private String fdefproject_uuid;
	private String fdefproject_name;
	private String fpartition_uuid;
	private String fisonline;
	private String fim_uuid;
	private String imgpath;
	private String fversion_id;
	private String fversion_name;
	/**
	 * The field and its getter both keep the spelling fversione, so a mapping by name must match
	 * it.
	 */
	private String fversione_description;
	/**
	 * This forced-update flag is a string, not a boolean, so callers must compare its text.
	 */
	private String fisforced_update;
	private String furl;

	public String getUser_uuid() {
		return user_uuid;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getPerson_uuid() {
		return person_uuid;
	}

	public String getPersontype() {
		return persontype;
	}

	public String getLogin_pwd() {
		return login_pwd;
	}

	public void setLogin_pwd(String login_pwd) {
		this.login_pwd = login_pwd;
	}

	public String getFtoken() {
		return ftoken;
	}

	public String getRole_type() {
		return role_type;
	}

	public String getRole_uuid() {
		return role_uuid;
	}

	public String getSys_code() {
		return sys_code;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvince_id() {
		return province_id;
	}

	public String getDepart_uuid() {
		return depart_uuid;
	}

	public String getDepart_name() {
		return depart_name;
	}

	public String getFdefproject_uuid() {
		return fdefproject_uuid;
	}

	public String getFdefproject_name() {
		return fdefproject_name;
	}

	public String getFpartition_uuid() {
		return fpartition_uuid;
	}

	public String getFisonline() {
		return fisonline;
	}

	public String getFim_uuid() {
		return fim_uuid;
	}

	public String getImgpath() {
		return imgpath;
	}

	public String getFversion_id() {
		return fversion_id;
	}

	public String getFversion_name() {
		return fversion_name;
	}

	public String getFversione_description() {
		return fversione_description;
	}

	public String getFisforced_update() {
		return fisforced_update;
	}

	public String getFurl() {
		return furl;
	}
}
