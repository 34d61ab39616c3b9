/*
 * Appends timestamped lines to log.txt in the app folder and echoes each one to logcat; the method
 * is synchronized so that calls from concurrent threads do not interleave their writes.
 */
package com.belvador.mhts.file;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志：追加到应用目录下的log.txt
 */
public class FileLog {

	private static final String TAG = "FileLog";

	public static synchronized void flog(String msg) {
		Log.i(TAG, msg);
		FileWriter writer = null;
		try {
			// The second argument true opens the file in append mode, and getSD_DIRS(true) creates
			// the folder first if it is absent.
			writer = new FileWriter(new File(DirsUtil.getSD_DIRS(true), "log.txt"), true);
			writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + msg + "\n");
		} catch (IOException e) {
			Log.e(TAG, "写日志失败：" + e.getMessage());
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
