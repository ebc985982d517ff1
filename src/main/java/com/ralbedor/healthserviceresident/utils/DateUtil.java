/*
 * Date helpers built on a strict SimpleDateFormat that is created anew for every call. Parsing
 * feeds the normalizing, weekday and interval helpers. On failure these helpers return null, "",
 * the input text or 0 instead of throwing. Week boundaries treat Monday as offset 0. Day
 * differences are computed on calendar dates through UTC day numbers.
 */
package com.ralbedor.healthserviceresident.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具：格式转换、星期、周的起止日与相隔天数。周一为一周的第一天。
 */
public class DateUtil {

    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String HH_MM_SS = "HH:mm:ss";

    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Strict mode makes an impossible date such as the 30th of February fail instead of rolling
     * into March. A new instance per call avoids sharing SimpleDateFormat, which is not
     * thread-safe.
     */
    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        sdf.setLenient(false);
        return sdf;
    }

    /**
     * @return 当前时间按 pattern 格式化
     */
    public static String getNowStrDate(String pattern) {
        return format(pattern).format(new Date());
    }

    /**
     * @return 今天，yyyy-MM-dd
     */
    public static String getNowDateYYYYMMDDString() {
        return getNowStrDate(YYYY_MM_DD);
    }

    /**
     * @return 当前时刻，HH:mm:ss
     */
    public static String getNowDateHHmmssString() {
        return getNowStrDate(HH_MM_SS);
    }

    /**
     * 按 pattern 解析日期
     *
     * @throws ParseException 文本不合格式时
     */
    public static Date stringToDate(String value, String pattern) throws ParseException {
        return format(pattern).parse(value);
    }

    /**
     * 解析以 yyyy-MM-dd 开头的日期（其后可带时间）
     *
     * @return 日期，无法解析时为 null
     */
    public static Date stringToDateYYYYMMDD(String value) {
        if (value == null) {
            return null;
        }
        try {
            return stringToDate(datePart(value), YYYY_MM_DD);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 把以 yyyy-MM-dd 开头的日期文本规范成 yyyy-MM-dd（如 "2024-5-1 08:00:00" → "2024-05-01"）
     *
     * @return 规范后的日期，无法解析时原样返回
     */
    public static String stringToStringYYYYMMDD(String value) {
        if (value == null) {
            return "";
        }
        try {
            return format(YYYY_MM_DD).format(stringToDate(datePart(value), YYYY_MM_DD));
        } catch (ParseException e) {
            return value;
        }
    }

    /** 去掉日期文本其后的时间部分 */
    private static String datePart(String value) {
        String text = value.trim();
        int blank = text.indexOf(' ');
        // After trim the first character cannot be a space, so a positive index simply means a
        // space was found. Text without a space is returned whole.
        return blank > 0 ? text.substring(0, blank) : text;
    }

    /**
     * 日期文本从一种格式换成另一种
     *
     * @return 换好的文本，无法解析时原样返回
     */
    public static String StrToStrFormat(String value, String fromPattern, String toPattern) {
        if (value == null) {
            return "";
        }
        try {
            return format(toPattern).format(stringToDate(value, fromPattern));
        } catch (ParseException e) {
            return value;
        }
    }

    /**
     * @return 日期是星期几，如 "星期一"；无法解析时为 ""
     */
    public static String getWeek(String date, String pattern) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(stringToDate(date, pattern));
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1 indexes
            // WEEK_NAMES from Sunday. Null date text reaches parse and is caught as
            // NullPointerException.
            return WEEK_NAMES[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    /**
     * @return date 加上 days 天（负数为往前）
     */
    public static Date getBackOrAddDate2(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.add carries across month and year ends as needed.
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    /**
     * @return date 所在周的周一，yyyy-MM-dd
     */
    public static String getStartDayOfWeekString(Date date) {
        // Subtracting the offset steps back to Monday; a Sunday, with offset 6, moves back six
        // days.
        return format(YYYY_MM_DD).format(getBackOrAddDate2(date, -daysSinceMonday(date)));
    }

    /**
     * @return date 所在周的周日，yyyy-MM-dd
     */
    public static String getLastDayOfWeek(Date date) {
        // Adding 6 minus the offset steps forward to Sunday; a Wednesday, with offset 2, moves
        // ahead four days.
        return format(YYYY_MM_DD).format(getBackOrAddDate2(date, 6 - daysSinceMonday(date)));
    }

    /** 周一为 0，周日为 6 */
    private static int daysSinceMonday(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Worked values: Monday is 2, and (2+5)%7 = 0; Sunday is 1, giving 6; Saturday is 7,
        // giving 5.
        return (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    /**
     * 两个 yyyy-MM-dd 日期相隔的天数，date1 在 date2 之后为正（只看日期，不看时间）
     *
     * @return 天数；任一日期无法解析时为 0
     */
    public static Long getTwoDayInterval(String date1, String date2) {
        Date d1 = stringToDateYYYYMMDD(date1);
        Date d2 = stringToDateYYYYMMDD(date2);
        if (d1 == null || d2 == null) {
            return 0L;
        }
        // Identical dates give 0, which is the same result as a parse failure.
        return dayNumber(d1) - dayNumber(d2);
    }

    /** 当地日历上的第几天（与夏令时无关） */
    private static long dayNumber(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The local year, month and day are copied onto a cleared UTC calendar, which gives UTC
        // midnight, an exact multiple of a day. A 23- or 25-hour daylight-saving day therefore
        // cannot shift the count, and consecutive dates always differ by exactly 1.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis() / (24L * 60 * 60 * 1000);
    }
}
