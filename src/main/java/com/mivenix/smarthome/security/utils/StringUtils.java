/*
 * Static checks on string content with regular expressions. One counts CJK ideographs in the range
 * U+4E00 to U+9FA5; the others test whether a string holds only letters, digits or such
 * ideographs. The methods differ on empty and null input.
 */
package com.mivenix.smarthome.security.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils
{

	public static int ChineseCount(String str) {
        int count = 0;
        String temp = str;
        if (!TextUtils.isEmpty(temp)) {
            char[] chars = temp.toCharArray();
            for(char ss : chars) {
                // Each char is tested alone, so characters outside the range, including surrogate
                // halves, are not counted; e.g. "ab中文" gives 2.
                if (Character.toString(ss).matches("[\\u4E00-\\u9FA5]+")) {
                    count++;
                }
            }
        }
        return count;
    }
	
	/**
	 * 字母、数字、汉字
	 */
	public static boolean isLetterDigitOrChinese(String str) { 
		String regex = "^[a-z0-9A-Z\u4e00-\u9fa5]+$"; 
		return str.matches(regex); 
	} 

	/**
	 * 判断字符串是否是数字
	 * 
	 */
	public static boolean isNumeric(String str) {
		// The * quantifier accepts the empty string, so isNumeric("") is true, while null input
		// throws.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}

	public static boolean isLetter(String str) {
		// Unlike the other checks, null returns false here rather than throwing.
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		return str.matches("[a-zA-Z]+");
	}

	public static boolean isLetterDigit(String str) { 
		String regex = "^[a-z0-9A-Z]+$"; 
		return str.matches(regex); 
	} 

}
