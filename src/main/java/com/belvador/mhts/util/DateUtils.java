package com.belvador.mhts.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期转换：服务器和推送的时间为yyyyMMddHHmmss
 */
public class DateUtils {

	private static final String DIGITS = "yyyyMMddHHmmss";

	/**
	 * yyyyMMddHHmmss 转为 yyyy-MM-dd HH:mm:ss
	 */
	public static String strDateToYMdshString(String str) {
		return convert(str, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * yyyyMMddHHmmss 转为 yyyy-MM-dd HH:mm
	 */
	public static String strDateToYMdhString(String str) {
		return convert(str, "yyyy-MM-dd HH:mm");
	}

	/**
	 * yyyyMMddHHmmss 转为 MM-dd HH:mm:ss
	 */
	public static String strDateToMdshsString(String str) {
		return convert(str, "MM-dd HH:mm:ss");
	}

	/**
	 * 当前时间，yyyyMMddHHmmss的数字串
	 */
	public static String getDateforint() {
		return new SimpleDateFormat(DIGITS).format(new Date());
	}

	/**
	 * 日期的yyyyMMdd数字串
	 */
	public static String toYearandDateFormat(Date date) {
		return new SimpleDateFormat("yyyyMMdd").format(date);
	}

	/**
	 * 解析开头的yyyyMMddHHmmss；解析不了时原样返回
	 */
	private static String convert(String str, String pattern) {
		try {
			Date date = new SimpleDateFormat(DIGITS).parse(str);
			return new SimpleDateFormat(pattern).format(date);
		} catch (ParseException e) {
			return str;
		}
	}
}
