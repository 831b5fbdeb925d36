/*
 * Reports whether a string is null or has length zero; a string of only whitespace counts as not
 * empty.
 */
package com.utils;

/**
 * 字符处理相关工具类
 * 
 */
public final class StringUtils2 {
	/**
	 * 字符串是否为空，null和长度为0都为空
	 */
	public static boolean isEmpty(String str) {
		if (str == null || str.length() == 0) {
			return true;
		} else {
			return false;
		}

	}

}
