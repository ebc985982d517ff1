package com.ralbedor.healthserviceresident.utils;

/**
 * 登录密码规则：长度在范围内，且同时包含字母和数字（见 R.string.pswd_info）
 */
public class PwdCheckUtil {

    /**
     * @param minLength 最短长度（含）
     * @param maxLength 最长长度（含）
     * @return 长度合规、只由字母数字和常见符号组成，并同时包含字母和数字
     */
    public static boolean isContainAll(String pwd, int minLength, int maxLength) {
        if (pwd == null || pwd.length() < minLength || pwd.length() > maxLength) {
            return false;
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (int i = 0; i < pwd.length(); i++) {
            char c = pwd.charAt(i);
            if (c >= '0' && c <= '9') {
                hasDigit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                hasLetter = true;
            } else if (c <= ' ' || c > '~') {
                // 空白、中文等不能作为密码字符
                return false;
            }
        }
        return hasLetter && hasDigit;
    }
}
