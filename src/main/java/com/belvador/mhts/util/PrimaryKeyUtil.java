package com.belvador.mhts.util;

import java.util.UUID;

public class PrimaryKeyUtil {

	/**
	 * 生成实体的主键：32位不带横线的UUID
	 */
	public static String generate(Object entity) {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
