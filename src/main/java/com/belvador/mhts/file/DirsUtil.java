/*
 * Resolves the app folder MHSafe under external storage, creates it when asked, and returns its
 * absolute path as a String.
 */
package com.belvador.mhts.file;

import android.os.Environment;

import java.io.File;

public class DirsUtil {

	private static final String APP_DIR = "MHSafe";

	/**
	 * 应用在外部存储上的目录；mkdirs为true时目录不存在就创建
	 */
	public static String getSD_DIRS(boolean mkdirs) {
		File dir = new File(Environment.getExternalStorageDirectory(), APP_DIR);
		if (mkdirs && !dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
}
