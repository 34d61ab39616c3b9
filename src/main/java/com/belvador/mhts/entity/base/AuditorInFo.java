/*
 * Read-only auditor record with a name, an attachment link and a lock flag, all kept as strings,
 * annotated for the local table store.
 */
package com.belvador.mhts.entity.base;

import com.belvador.mhts.util.AnnotationTables;

/**
 * 审核人
 */
@AnnotationTables
public class AuditorInFo {
	private String fperson_name;
	private String fattach_link;
	private String fis_Lock;

	public String getFperson_name() {
		return fperson_name;
	}

	public String getFattach_link() {
		return fattach_link;
	}

	public String getFis_Lock() {
		return fis_Lock;
	}
}
