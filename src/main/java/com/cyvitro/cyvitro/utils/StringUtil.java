/*
 * One static check that treats null, "" and whitespace-only text such as "  " alike as empty.
 */
package com.cyvitro.cyvitro.utils;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * null、空串或只有空白时为空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
