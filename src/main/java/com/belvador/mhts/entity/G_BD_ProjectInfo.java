/*
 * Serializable, read-only project bean exposing an id and a name; it has no setters, so something
 * outside this class fills the fields.
 */
package com.belvador.mhts.entity;

import java.io.Serializable;

/**
 * 项目
 */
public class G_BD_ProjectInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fproject_uuid;
	private String fproject_name;

	public String getFproject_uuid() {
		return fproject_uuid;
	}

	public String getFproject_name() {
		return fproject_name;
	}
}
