/*
 * Reads an InputStream as UTF-8 text into a String, 1024 characters at a time.
 */
package com.belvador.mhts.activity.news;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class StringUtil {

	/** 把流按 UTF-8 读成字符串，读完关闭流 */
	public static String convertStreamToString(InputStream is) {
		StringBuilder sb = new StringBuilder();
		char[] buf = new char[1024];
		try {
			Reader reader = new InputStreamReader(is, "UTF-8");
			int n;
			while ((n = reader.read(buf)) != -1) {
				sb.append(buf, 0, n);
			}
		} catch (IOException e) {
			// On a read error the text read so far is returned, and the stream is still closed in
			// finally.
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
