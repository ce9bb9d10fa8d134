/*
 * Treats null and whitespace-only text alike, so "  " counts as empty.
 */
package com.xy.leng.utils.cck;

public class StringUtil {
	//字符串为空或只有空白
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
