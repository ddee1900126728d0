/*
 * Static helpers for rounding amounts and formatting them with thousands separators, for month
 * abbreviations, and for regex checks of phone numbers and passwords.
 */
package com.cyvitro.cyvitro.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 金额格式化、手机号和密码格式校验。
 */
public class CommonUtils {

	private static final String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
			"Aug", "Sep", "Oct", "Nov", "Dec" };

	/**
	 * 四舍五入保留两位小数，例如 12.345 得 12.35，500.0 得 500.0
	 */
	public static double round(double value) {
		// Going through Double.toString avoids the binary error of new BigDecimal(double): 1.005
		// becomes "1.005" and rounds to 1.01 rather than 1.00.
		return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
	}

	/**
	 * 四舍五入到两位小数后按千分位格式化，例如 12345.678 得 "12,345.68"，0.5 得 "0.50"
	 */
	public static String roundFormatAmt(double value) {
		return formatAmt(round(value));
	}

	/**
	 * 千分位、两位小数，例如 1234.5 得 "1,234.50"
	 */
	public static String formatAmt(double value) {
		return new DecimalFormat("#,##0.00").format(value);
	}

	/**
	 * 数字文本按千分位、两位小数格式化；不是数字时原样返回
	 */
	public static String formatAmt(String value) {
		try {
			// A null input throws a NullPointerException at trim, and text such as "abc" fails to
			// parse; both fall to the catch and the input is returned unchanged. " 1234.5 " gives
			// "1,234.50".
			return formatAmt(new BigDecimal(value.trim()).doubleValue());
		} catch (Exception e) {
			return value;
		}
	}

	/**
	 * 月份的英文缩写，month 从 0 开始（Calendar.MONTH），0 为 "Jan"
	 */
	public static String englishMonth(int month) {
		// For example, 12 or -1 returns an empty string instead of throwing.
		if (month < 0 || month >= MONTHS.length) {
			return "";
		}
		return MONTHS[month];
	}

	/**
	 * 是否为 11 位手机号（1 开头，第二位 3-9）
	 */
	public static boolean isMobiPhoneNum(String telNum) {
		// matches requires the whole string to fit, so a 12-digit "138001380001" fails.
		return telNum != null && telNum.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * 密码是否全是数字
	 */
	public static boolean isNumberPwd(String pwd) {
		return pwd != null && pwd.matches("^[0-9]+$");
	}

	/**
	 * 密码是否全是英文字母
	 */
	public static boolean isEnglishPwd(String pwd) {
		return pwd != null && pwd.matches("^[a-zA-Z]+$");
	}
}
