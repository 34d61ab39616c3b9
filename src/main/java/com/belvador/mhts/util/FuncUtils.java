package com.belvador.mhts.util;

public class FuncUtils {

	/**
	 * null或只有空白时为true
	 */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}
}
