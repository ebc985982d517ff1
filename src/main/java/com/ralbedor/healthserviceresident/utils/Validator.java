/*
 * Checks text against a mainland mobile pattern; null returns false instead of throwing.
 */
package com.ralbedor.healthserviceresident.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class Validator {

    /** 中国大陆手机号：11 位，1 开头，第二位 3-9 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * @return 是否为 11 位大陆手机号
     */
    public static boolean isMobile(String mobile) {
        // matches() needs the whole string to fit, so a 12-digit number fails.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
