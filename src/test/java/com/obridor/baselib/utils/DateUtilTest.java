/*
 * Checks DateUtil's day count across a year boundary and its duration text.
 */
package com.obridor.baselib.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class DateUtilTest {

    static long at(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, and noon keeps an hour of clock shift from
        // moving the day.
        c.clear();
        c.set(year, month, day, 12, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void daysBetweenCountAcrossTheNewYear() {
        assertEquals(1, DateUtil.caculate2Days(at(2025, Calendar.DECEMBER, 31), at(2026, Calendar.JANUARY, 1)));
        // 2024 is a leap year, so the gap is 366 days.
        assertEquals(366, DateUtil.caculate2Days(at(2024, Calendar.JANUARY, 1), at(2025, Calendar.JANUARY, 1)));
    }

    @Test
    public void durationShowsEveryUnitThatIsNotZero() {
        // 90061000 ms is 86400000 for one day, 3600000 for one hour, 60000 for one minute and 1000
        // for one second; seconds show as two digits with no unit.
        assertEquals("1天1小时1分钟01", DateUtil.getOverTimeToDay(90061000L));
        // 43205000 ms is 12 hours and 5 seconds; the zero days and zero minutes are left out.
        assertEquals("12小时05", DateUtil.getOverTimeToDay(43205000L));
    }
}
