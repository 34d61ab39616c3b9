/*
 * Stores one remembered login name as an annotated local-table row whose _fid the caller must set
 * before saving.
 */
package com.belvador.mhts.entity;

import com.belvador.mhts.util.AnnotationTables;

/**
 * 登录过的账号（主键_fid由调用方生成）
 */
@AnnotationTables(isCallSelfPrimary = true)
public class G_BD_LoginName {
	private String _fid;
	private String loginname;

	public void set_fid(String _fid) {
		this._fid = _fid;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}
}
