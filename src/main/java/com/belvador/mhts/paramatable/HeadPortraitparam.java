/*
 * Write-only avatar request holding a photo type, a person name and an attachment link. Note the
 * capital L in fattach_Link, which differs from fattach_link in other classes.
 */
package com.belvador.mhts.paramatable;

/**
 * 头像参数：phototype 2 为个人头像
 */
public class HeadPortraitparam {
	private String phototype;
	private String person_name;
	private String fattach_Link;

	public void setPhototype(String phototype) {
		this.phototype = phototype;
	}

	public void setPerson_name(String person_name) {
		this.person_name = person_name;
	}

	public void setFattach_Link(String fattach_Link) {
		this.fattach_Link = fattach_Link;
	}
}
