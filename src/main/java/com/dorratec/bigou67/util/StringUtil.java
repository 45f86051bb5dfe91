/*
 * Null-tolerant string helpers built on indexOf, which yields -1 for any null input, so contains
 * and replaceOnce do not throw on nulls.
 */
package com.dorratec.bigou67.util;

/**
 * 字符串工具
 */
public class StringUtil {

	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}

	public static boolean contains(String str, String search) {
		return indexOf(str, search) >= 0;
	}

	/**
	 * -1 when either string is null or search is not found.
	 */
	public static int indexOf(String str, String search) {
		if (str == null || search == null) {
			return -1;
		}
		return str.indexOf(search);
	}

	public static String replaceOnce(String str, String search, String replacement) {
		int start = indexOf(str, search);
		if (start < 0) {
			return str;
		}
		// Only the first match is replaced: ("a-b-c", "-", "+") gives "a+b-c".
		return str.substring(0, start) + replacement + str.substring(start + search.length());
	}
}
