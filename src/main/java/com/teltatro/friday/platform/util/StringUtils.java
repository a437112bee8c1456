/*
 * Reports a string as blank when it is null or only whitespace.
 */
package com.teltatro.friday.platform.util;

/**
 * <br>[机能] 进行字串的处理
 */
public class StringUtils {
	/**
	 * 判断字串是否为空
	 */
    public static boolean isBlank(String value) {
        return (value == null || 0 >= value.trim().length());
    }
}
