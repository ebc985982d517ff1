/*
 * Null-tolerant equality check: a null first argument equals only null; otherwise String.equals
 * decides.
 */
package com.iflytek.core_lib.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 比较两个字符串是否相同，两个都为 null 时也算相同
     */
    public static boolean isEquals(String actual, String expected) {
        return actual == null ? expected == null : actual.equals(expected);
    }
}
