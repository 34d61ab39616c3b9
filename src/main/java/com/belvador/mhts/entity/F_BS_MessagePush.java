/*
 * Carries one push message as a serializable bean marked with AnnotationTables, so the
 * annotation-driven local store can persist it. The shown setters fill the person, business type,
 * content, object id, record time and read flag. Title and send-object type have getters only.
 */
package com.belvador.mhts.entity;

import com.belvador.mhts.util.AnnotationTables;

import java.io.Serializable;

/**
 * 推送消息：由推送附加字段的JSON解析，存入本地表F_BS_MessagePush（主键_fid由DBHelper生成）
 */
@AnnotationTables
public class F_BS_MessagePush implements Serializable {
	private static final long serialVersionUID = 1L;
	private String _fid;
	private String person_uuid;
	private String fbus_type;
	private String fmessage_title;
	private String fmessage_content;
	private String fobject_uuid;
	private String fsendobjecttype;
	/**
	 * Boxed Long, so an unset record time reads back as null rather than 0.
	 */
	private Long frecordtime;
	/**
	 * Boxed Boolean, so null (never set) is distinct from false (set as unread).
	 */
	private Boolean fis_read;

	public void setPerson_uuid(String person_uuid) {
		this.person_uuid = person_uuid;
	}

	public String getFbus_type() {
		return fbus_type;
	}

	public void setFbus_type(String fbus_type) {
		this.fbus_type = fbus_type;
	}

	public String getFmessage_title() {
		return fmessage_title;
	}

	public String getFmessage_content() {
		return fmessage_content;
	}

	public void setFmessage_content(String fmessage_content) {
		this.fmessage_content = fmessage_content;
	}

	public String getFobject_uuid() {
		return fobject_uuid;
	}

	public void setFobject_uuid(String fobject_uuid) {
		this.fobject_uuid = fobject_uuid;
	}

	public String getFsendobjecttype() {
		return fsendobjecttype;
	}

	public Long getFrecordtime() {
		return frecordtime;
	}

	public void setFrecordtime(Long frecordtime) {
		this.frecordtime = frecordtime;
	}

	public Boolean getFis_read() {
		return fis_read;
	}

	public void setFis_read(Boolean fis_read) {
		this.fis_read = fis_read;
	}
}
