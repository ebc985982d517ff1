/*
 * Checks mainland resident ID numbers, derives gender from the sequence digit, and masks numbers
 * for display. Validation runs the cheapest test first: pattern, then province code, then birth
 * date, and for 18 digits the check character last. Temporary numbers are blanked so users fill in
 * a real one. The three display formats share one masking routine that differs only in how many
 * leading and trailing characters stay visible.
 */
package com.ralbedor.healthserviceresident.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 居民身份证号码：校验、性别，以及显示用的打码。
 * 18 位号码为 6 位地区码、8 位出生日期、3 位顺序码（奇数为男）和 1 位校验码；
 * 15 位旧号码为 6 位地区码、6 位出生日期（19yy）与 3 位顺序码。
 */
public class IdcardUtils {

    /** 前 17 位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和模 11 对应的校验码 */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    /** 省级地区码 */
    private static final int[] PROVINCES = {11, 12, 13, 14, 15, 21, 22, 23, 31, 32, 33, 34, 35, 36, 37,
            41, 42, 43, 44, 45, 46, 50, 51, 52, 53, 54, 61, 62, 63, 64, 65, 71, 81, 82};
    /** 没有身份证的居民由系统分配的临时号码以此开头（临时） */
    private static final String TEMPORARY_PREFIX = "LS";

    /**
     * 校验身份证号码：18 位（地区、出生日期、校验码）或 15 位（地区、出生日期）
     */
    public static boolean validateCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Upper-casing lets a lowercase x pass the pattern and compare equal to the 'X' check
        // code.
        String card = idCard.trim().toUpperCase();
        if (card.length() == 18) {
            // The pattern is matched first, so the later substring and parseInt calls only ever
            // see digits.
            return card.matches("\\d{17}[\\dX]") && validProvince(card)
                    && validBirth(card.substring(6, 14))
                    && getCheckCode(card.substring(0, 17)) == card.charAt(17);
        }
        if (card.length() == 15) {
            // Fifteen-digit numbers have no check character, and their six-digit birth date gets
            // the prefix "19".
            return card.matches("\\d{15}") && validProvince(card) && validBirth("19" + card.substring(6, 12));
        }
        return false;
    }

    /**
     * @return 18 位号码前 17 位对应的校验码
     */
    public static char getCheckCode(String first17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each digit is multiplied by its weight, and the sum modulo 11 indexes CHECK_CODES: a
            // remainder of 0 gives '1', 2 gives 'X', 10 gives '2'. Non-digit input would produce
            // wrong values, so callers validate the format first.
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11];
    }

    private static boolean validProvince(String card) {
        int code = Integer.parseInt(card.substring(0, 2));
        for (int p : PROVINCES) {
            if (p == code) {
                return true;
            }
        }
        return false;
    }

    /** yyyyMMdd 是真实存在、不早于 1900 年且不晚于今天的日期 */
    private static boolean validBirth(String yyyyMMdd) {
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        // The calendar starts on day 1 so getActualMaximum can reject a day past the month's end,
        // such as the 29th of February in a non-leap year, before setting the day.
        Calendar birth = new GregorianCalendar(year, month - 1, 1);
        if (day > birth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        birth.set(Calendar.DAY_OF_MONTH, day);
        // Compared with the current moment, so a birth date of today still passes.
        return !birth.after(Calendar.getInstance());
    }

    /**
     * @return "M" 男、"F" 女，号码不是 15/18 位数字时为 "N"
     */
    public static String getGenderByIdCard(String idCard) {
        if (idCard == null) {
            return "N";
        }
        String card = idCard.trim();
        char sequence;
        // A lowercase x is accepted here because this method does not upper-case the number. Only
        // the format is checked, not the province or check character. Index 16 is the last digit
        // of the three-digit sequence.
        if (card.length() == 18 && card.matches("\\d{17}[\\dXx]")) {
            sequence = card.charAt(16);
        } else if (card.length() == 15 && card.matches("\\d{15}")) {
            sequence = card.charAt(14);
        } else {
            return "N";
        }
        // Odd means male: sequence digit 7 gives "M", 0 gives "F".
        return (sequence - '0') % 2 == 1 ? "M" : "F";
    }

    /**
     * 临时号码不是真实证件号，显示和预填时换成空串，由用户自己填写；其余号码原样返回
     *
     * @return 号码，为 null 或临时号码时为 ""
     */
    public static String checkTemporaryIDCard(String idCard) {
        // The check is trimmed and case-insensitive, but a number that is not temporary is
        // returned untrimmed.
        if (idCard == null || idCard.trim().toUpperCase().startsWith(TEMPORARY_PREFIX)) {
            return "";
        }
        return idCard;
    }

    /**
     * 身份证号打码显示：留前 6 位地区码与末 4 位，如 341502********0035
     */
    public static String makeIDCard(String idCard) {
        return mask(idCard, 6, 4);
    }

    /**
     * 电子健康卡上的证件号打码显示：留前 4 位与末 4 位，如 3415**********0035
     */
    public static String makeHealthCardNo(String idNo) {
        return mask(idNo, 4, 4);
    }

    /**
     * 手机号打码显示：留前 3 位与末 4 位，如 138****0001
     */
    public static String makeMobilePassword(String mobile) {
        return mask(mobile, 3, 4);
    }

    /** 中间换成同样多的 *；太短（不比留下的多）时原样返回，null 为 "" */
    private static String mask(String text, int head, int tail) {
        if (text == null) {
            return "";
        }
        String s = text.trim();
        // A string no longer than head plus tail is returned unmasked. An 18-character number with
        // 6 and 4 kept gets 8 stars; an 11-digit mobile with 3 and 4 kept gets 4.
        if (s.length() <= head + tail) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.substring(0, head));
        for (int i = head; i < s.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(s.length() - tail)).toString();
    }
}
