/*
 * Read-only wrapper around one attachment link string.
 */
package com.belvador.mhts.paramatable;

/**
 * 头像附件
 */
public class SocialPersonAttachRec {
	private String fattach_link;

	public String getFattach_link() {
		return fattach_link;
	}
}
