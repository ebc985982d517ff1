/*
 * Checks DateUtil with fixed dates and plain JUnit, without Robolectric. It covers
 * Monday-to-Sunday week edges, including a Sunday and a week that spans the year's end, weekday
 * names, day shifts, signed day gaps, and conversion between patterns.
 */
package com.ralbedor.healthserviceresident.utils;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Date conversions and week boundaries (weeks run Monday to Sunday). */
public class DateUtilTest {

    /**
     * Parses a date with the yyyy-MM-dd pattern, so the expected and actual values compare as Date
     * objects.
     */
    private static Date day(String yyyyMMdd) throws Exception {
        return DateUtil.stringToDate(yyyyMMdd, "yyyy-MM-dd");
    }

    @Test
    public void weekRunsFromMondayToSundayEvenOnSunday() throws Exception {
        assertEquals("2024-05-13", DateUtil.getStartDayOfWeekString(day("2024-05-15")));
        assertEquals("2024-05-19", DateUtil.getLastDayOfWeek(day("2024-05-15")));
        // 2024-05-19 is a Sunday, so its week starts on the 13th, not on the following Monday the
        // 20th.
        assertEquals("2024-05-13", DateUtil.getStartDayOfWeekString(day("2024-05-19")));
        assertEquals("2024-05-19", DateUtil.getLastDayOfWeek(day("2024-05-19")));
        // a week across the new year
        assertEquals("2024-12-30", DateUtil.getStartDayOfWeekString(day("2025-01-01")));
        assertEquals("2025-01-05", DateUtil.getLastDayOfWeek(day("2025-01-01")));
    }

    @Test
    public void weekNamesAndDayShifts() throws Exception {
        assertEquals("星期日", DateUtil.getWeek("2024-05-19", "yyyy-MM-dd"));
        assertEquals("星期一", DateUtil.getWeek("2024-05-20", "yyyy-MM-dd"));
        // Text that cannot be parsed yields an empty name rather than an exception.
        assertEquals("", DateUtil.getWeek("not a date", "yyyy-MM-dd"));
        // Shifting 2024-01-08 by -14 days lands on 2023-12-25, crossing the year backwards.
        assertEquals(day("2023-12-25"), DateUtil.getBackOrAddDate2(day("2024-01-08"), -14));
    }

    @Test
    public void dayIntervalIsSignedAndIgnoresTime() {
        // The result is the first date minus the second. Because 2024 is a leap year, Feb 28 to
        // Mar 1 spans Feb 29 and counts as 2.
        assertEquals(2, DateUtil.getTwoDayInterval("2024-03-01", "2024-02-28").intValue());
        // The time part is dropped, so the 19th against the 20th gives -1.
        assertEquals(-1, DateUtil.getTwoDayInterval("2024-05-19 08:00:00", "2024-05-20").intValue());
        // A time late on the same day still counts as 0 days.
        assertEquals(0, DateUtil.getTwoDayInterval("2024-05-20 23:59:59", "2024-05-20").intValue());
    }

    @Test
    public void conversionsBetweenFormats() throws Exception {
        // A single-digit month and day come back zero-padded.
        assertEquals("2024-05-01", DateUtil.stringToStringYYYYMMDD("2024-5-1 08:30:00"));
        assertEquals(day("2024-05-01"), DateUtil.stringToDateYYYYMMDD("2024-05-01 08:30:00"));
        // An impossible date such as Feb 30 yields null instead of rolling over into March.
        assertNull(DateUtil.stringToDateYYYYMMDD("2024-02-30"));
        assertEquals("05-01 08:30", DateUtil.StrToStrFormat("2024-05-01 08:30:00", "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
        // The yyyy-MM-dd form is 10 characters long and HH:mm:ss is 8.
        assertEquals(10, DateUtil.getNowDateYYYYMMDDString().length());
        assertEquals(8, DateUtil.getNowDateHHmmssString().length());
    }
}
