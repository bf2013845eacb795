/*
 * Converts between date strings, Date, Calendar and epoch milliseconds, mostly by creating a new
 * SimpleDateFormat on each call, so patterns use the device's default locale and time zone.
 * Several methods chain through one another: str2Calendar goes through str2Date and date2Calendar,
 * and getCurrentDateTimes formats today with a midnight pattern and parses it back through
 * getTimeMillis. Most parse failures are caught and become null, 0 or the current time, depending
 * on the method, while dateToStamp lets ParseException reach the caller. The duration formatters
 * split millisecond counts by hand, and getTimeFormatText sorts elapsed time into buckets using
 * the fixed constants below.
 */
package com.obridor.baselib.utils;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间转换工具类
 * 建议iso时间戳全部采用java.util.Calendar
 *
 */
public class DateUtil {
    /**
     * 365 days of 86400000 ms, so "years ago" counts in 365-day units.
     */
    private static final long year = 31536000000l;            //	1年毫秒数
    /**
     * 31 days of milliseconds (31 × 86400000), so "months ago" counts in 31-day units: a 60-day
     * gap reads as 1 month.
     */
    private static final long month = 2678400000l;            //	1月毫秒数
    private static final long day = 86400000l;            //	1天毫秒数
    private static final long hour = 3600000l;            //	1小时毫秒数
    private static final long minute = 60000l;            //	1分钟毫秒数

    public static final String DATE_FORMAT_TIME = "HH:mm";// 时间
    public static final String DATE_FORMAT_DAY = "MM-dd";// 日月
    public static final String DATE_FORMAT_MONTH = "yyyy-MM";// 年月
    public static final String DATE_FORMAT_DATEONLY = "yyyy-MM-dd";// 年月日
    public static final String DATE_FORMAT_WHOLE = "yyyy-MM-dd HH:mm:ss";// 整体时间
    public static final String DATE_FORMAT_EVERY_MINIUTE = "HH:mm:ss";// 时分秒
    /**
     * Digits, spaces and colons are not pattern letters, so formatting copies " 00:00:00" as
     * literal text after the date. getCurrentDateTimes relies on this to get midnight.
     */
    public static final String DATE_FORMAT_WHOLE_DATE = "yyyy-MM-dd 00:00:00";
    public static final String DATE_FORMAT_WHOLE_HOUR_MIN = "yyyy-MM-dd HH:mm";// 整体时间
    public static final String DATE_FORMAT_Hour = "HH";// 小时
    public static final String DATE_FORMAT_DATEONLY_1 = "yyyy年MM月dd日";// 年月日


    /**
     * 字符串转时间
     */
    public static Date str2Date(String dateStr, String dateFormat) {
        // A null or empty string or pattern returns null without parsing. A parse failure below
        // also leaves null.
        if (TextUtils.isEmpty(dateStr) || TextUtils.isEmpty(dateFormat))
            return null;
        Date date = null;
        try {
            // parse reads from the start of the string and may ignore trailing text. The default
            // lenient mode rolls out-of-range fields forward, for example a 30 February into
            // March.
            SimpleDateFormat format = new SimpleDateFormat(dateFormat);
            date = format.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 时间转字符串
     */
    public static String date2Str(Date date) {
        // The default pattern here stops at minutes, unlike calendar2Str, which includes seconds.
        return date2Str(date, DATE_FORMAT_WHOLE_HOUR_MIN);
    }

    /**
     * 时间转字符串
     */
    public static String date2Str(Date date, String dateFormat) {
        if (date != null && !TextUtils.isEmpty(dateFormat)) {
            SimpleDateFormat format = new SimpleDateFormat(dateFormat);
            return format.format(date);
        }
        return null;
    }

    /**
     * 时间转Calendar
     */
    public static Calendar date2Calendar(Date date) {
        if (date == null)
            return null;
        Calendar calendar = null;
        try {
            calendar = Calendar.getInstance(TimeZone.getDefault());
            calendar.setTime(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * 字符串转Calendar
     */
    public static Calendar str2Calendar(String dateStr, String dateFormat) {
        // Returns null whenever str2Date does, because date2Calendar passes a null Date straight
        // back.
        return date2Calendar(str2Date(dateStr, dateFormat));
    }

    /**
     * Calendar转字符串
     */
    public static String calendar2Str(Calendar calendar) {
        return calendar2Str(calendar, DATE_FORMAT_WHOLE);
    }

    /**
     * Calendar转字符串
     */
    public static String calendar2Str(Calendar calendar, String dateFormat) {
        if (calendar != null && !TextUtils.isEmpty(dateFormat)) {
            SimpleDateFormat format = new SimpleDateFormat(dateFormat);
            return format.format(calendar.getTime());
        }
        return null;
    }

    /**
     * 获取当前日期yyyy-MM-dd HH:mm 当前日期字符串
     */
    public static String getCurrentDefaultDate() {
        return date2Str(new Date());
    }

    /**
     * 获取当前日期yyyy-MM-dd 当前日期字符串
     */
    public static String getCurrentDate() {
        return date2Str(new Date(), DATE_FORMAT_DATEONLY);
    }

    /**
     * 获取当前时间HH:mm:ss 当前时间字符串
     */
    public static String getCurrTime() {
        return date2Str(new Date(), DATE_FORMAT_EVERY_MINIUTE);
    }

    /**
     * 获取当前日期 当前日期字符串
     */
    public static String getCurrentDate(String dateFormat) {
        return date2Str(new Date(), dateFormat);
    }


    /**
     * 格式化时间 时间戳转化为 yyyy-MM-dd HH:mm:ss 的格式
     */
    public static String timedate(long time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdr.format(new Date(time));
    }

    public static String timedateOnly(long time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        return sdr.format(new Date(time));
    }

    /**
     * The code picks the pattern from i: 24 gives HH:mm, 30 gives MM-dd, and any other value gives
     * yyyy-MM.
     */
    public static String longToTime(long time, int i) {
        SimpleDateFormat f = null;
        if (i == 24) {
            f = new SimpleDateFormat("HH:mm");
        } else if (i == 30) {
            f = new SimpleDateFormat("MM-dd");
        } else f = new SimpleDateFormat("yyyy-MM");
        return f.format(new Date(time));
    }

    /**
     * 将毫秒时长格式化为 天、小时、分钟、秒
     */
    public static String getOverTimeToDay(long time) {
        // Days, hours and minutes appear only when not zero. 90061000 ms (1 day 1 h 1 min 1 s)
        // gives "1天1小时1分钟01". Seconds always get two digits.
        long hours = time / 1000 / 60 / 60;
        // For non-negative input day is already at least 0. The check only changes negative input,
        // where the day count becomes 0 and the whole span stays in last.
        long day = hours / 24;
        if (day < 1) {
            day = 0;
        }
        // What remains after removing whole days, so hou is below 24 for non-negative input.
        long last = time - day * 24 * 60 * 60 * 1000;
        long hou = last / 1000 / 60 / 60;
        long min = (last - hou * 60 * 60 * 1000) / 1000 / 60;
        long sec = (last - hou * 60 * 60 * 1000 - min * 60 * 1000) / 1000;
        StringBuffer sb = new StringBuffer();
        if (day > 0) sb.append(day + "天");
        if (hou > 0) sb.append(hou + "小时");
        if (min > 0) sb.append(min + "分钟");
        if (sec >= 10) sb.append(sec);
        else sb.append("0" + sec);
        return sb.toString();
    }

    /**
     * 将毫秒时长格式化为 x天HH:mm:ss
     */
    public static String getOverTimeToSecond(long time) {
        // Uses the same day/hour/minute/second split as getOverTimeToDay. For example, 90061000 ms
        // gives "1天01:01:01".
        long hours = time / 1000 / 60 / 60;
        long day = hours / 24;
        if (day < 1) {
            day = 0;
        }
        long last = time - day * 24 * 60 * 60 * 1000;
        long hou = last / 1000 / 60 / 60;
        long min = (last - hou * 60 * 60 * 1000) / 1000 / 60;
        long sec = (last - hou * 60 * 60 * 1000 - min * 60 * 1000) / 1000;
        StringBuffer sb = new StringBuffer();
        // For non-negative input this always holds, so the day part is always shown: 59000 ms
        // gives "0天00:00:59".
        if (day >= 0)
            sb.append(day + "天");
        if (hou >= 10)
            sb.append(hou + ":");
        else
            sb.append("0" + hou + ":");
        if (min >= 10)
            sb.append(min + ":");
        else
            sb.append("0" + min + ":");
        if (sec >= 10)
            sb.append(sec);
        else
            sb.append("0" + sec);

        return sb.toString();
    }

    /**
     * 格式化时间yyyy-MM-dd HH:mm:ss年月日时分秒
     */
    public static String timedates(long time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdr.format(new Date(time));
    }

    /**
     * 格式化时间yyyy-MM-dd HH:mm年月日时分
     */
    public static String timedateSeconds(long time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdr.format(new Date(time));
    }

    /**
     * 格式化时间 HH:mm:ss
     */
    public static String timedateHour(long time) {
        SimpleDateFormat sdr = new SimpleDateFormat("HH:mm:ss");
        return sdr.format(new Date(time));
    }

    /**
     * 格式化时间 mm:ss分秒
     */
    public static String timeToTime(long time) {
        // Formats the value as a clock time in the default zone, so a short duration reads as
        // minutes and seconds only where that zone's offset is a whole number of hours.
        SimpleDateFormat sdr = new SimpleDateFormat("mm:ss");
        return sdr.format(new Date(time));
    }


    /**
     * 时间点到现在的时间格式转换
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) return null;
        String formatText = "";
        //需要获取的是当前时间距离date的时间差
        final long diff = new Date().getTime() - date.getTime();
        // The comparisons are strict and checked from the largest unit down. An exact 365-day gap
        // therefore falls to months (365 / 31 → "11个月前"). A future date gives a negative diff and
        // "刚刚".
        if (diff > year) {
            formatText = diff / year + "年前";
        } else if (diff > month) {
            formatText = diff / month + "个月前";
        } else if (diff > day) {
            formatText = diff / day + "天前";
        } else if (diff > hour) {
            formatText = diff / hour + "个小时前";
        } else if (diff > minute) {
            formatText = diff / minute + "分钟前";
        } else {
            formatText = "刚刚";
        }
        return formatText;
    }


    /**
     * 字符串转时间戳
     */
    public static long timeToTimeMillis(String times) {
        // Expects the yyyy-MM-dd HH:mm:ss pattern and returns 0 for empty or unparsable input, as
        // getTimeMillis does.
        return getTimeMillis(times);
    }

    /**
     * 字符串转时间戳
     */
    public static Long timeToTime(String times) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            date = sdf.parse(times);
        } catch (ParseException e) {
            // On a parse failure this returns the current time's millis instead of failing, so bad
            // input looks like "now".
            date = new Date();
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 时间戳加上数值小时时间后返回对应的时间戳
     */
    public static Long timeAfterTime(long time, String hour) {
        long time1 = 0;
        try {
            // The hour count may be fractional: "1.5" adds 5400000 ms. A null or non-numeric
            // string is caught and adds 0, so the input time comes back unchanged.
            double aDouble = Double.valueOf(hour);
            time1 = ((long) (aDouble * 60 * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time + time1;
    }

    /**
     * 时间转时间戳,返回时间对应的时间戳
     */
    public static String dateToStamp(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Unlike most parsers here, a ParseException is not caught and reaches the caller. The
        // result is the millisecond count as a decimal string.
        Date date = simpleDateFormat.parse(s);
        return String.valueOf(date.getTime());
    }

    /**
     * 判断时间是否比当前时间晚1天以上
     */
    public static boolean compare1day(Date time) {
        if (time == null) return false;
        // True only when time lies more than 86400000 ms in the future. Past dates and gaps of
        // exactly one day give false.
        long subtraction = time.getTime() - new Date().getTime();
        return subtraction > day;
    }

    /**
     * Counts the calendar days between the two local dates, so 31 Dec and 1 Jan of the next year
     * give 1. A null argument is treated as 0 ms.
     */
    public static int caculate2Days(Long time1, Long time2) {
        Date date1 = transForDate(time1);
        Date date2 = transForDate(time2);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        // Adding the zone and DST offsets turns UTC milliseconds into local wall-clock
        // milliseconds before dividing, so the quotient counts local days rather than UTC days.
        int day1 = (int) ((cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / day);

        cal.setTime(date2);
        int day2 = (int) ((cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / day);
        return Math.abs(day1 - day2);


    }

    public static Date transForDate(Long date) {
        if (date == null) {
            date = 0L;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // DateFormat.format accepts a Number as epoch milliseconds. Formatting to whole seconds
        // and parsing back drops the milliseconds, so 1500 becomes a Date at 1000.
        String sd = formatter.format(date);
        Date d = null;
        try {
            if (date != null) {
                d = formatter.parse(sd);

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static boolean belongCalendar(Date date, Date begin, Date end) {
        Calendar time = Calendar.getInstance();
        time.setTime(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(begin);
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(end);
        // Both bounds are exclusive: a date equal to begin or end gives false.
        return time.after(calendar) && time.before(calendarEnd);

    }

    /**
     * 获取当前年份
     */
    public static String getCurrentYear() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String curTime = sdf.format(new Date());
        return curTime;
    }

    public static String getSpecifiedDayAfter(String day) {
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            // With the two-letter year pattern, a four-digit year is read as written. A two-digit
            // year is placed in the century window around the current date.
            date = new SimpleDateFormat("yy-MM-dd").parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);
        int day1 = c.get(Calendar.DATE);
        // Setting the day one past the current one relies on Calendar's lenient mode to roll over,
        // so the 31st becomes the 1st of the next month.
        c.set(Calendar.DATE, day1 + 1);

        String dayAfter = new SimpleDateFormat("yyyy-MM-dd")
                .format(c.getTime());
        return dayAfter;
    }

    /**
     * 当前时间前一天日期
     */
    public static String getBeforeDay() {
        Calendar cal = Calendar.getInstance();
        // add borrows across month and year bounds, so the 1st of a month gives the last day of
        // the previous month.
        cal.add(Calendar.DATE, -1);
        Date queDate = cal.getTime();
        return date2Str(queDate, "yyyy-MM-dd");
    }

    /**
     * 加一天
     */
    public static Date getSpecifiedDayAfter(Date day) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        int day1 = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day1 + 1);
        return c.getTime();
    }

    /**
     * 获取传入时间与当前时间的时间差 时0 分25 秒31
     */
    public static String getTimeExpend(String endTime) {
        //传入的时间
        if (TextUtils.isEmpty(endTime)) return "";
        //当前时间
        Date now = new Date();
        long nowL = now.getTime();
        // endTime must match yyyy-MM-dd HH:mm:ss. If it does not, this is 0 and the difference is
        // negative.
        long endL = getTimeMillis(endTime);
        // 两个时间的毫秒数
        long diff = endL - nowL;
        // Integer division truncates toward zero, so a past or unparsable end time makes every
        // part zero or negative. Nothing is appended and "" comes back. Zero parts are skipped:
        // 3605000 ms ahead gives "1小时5秒".
        long hours = diff / hour;
        long minutes = (diff - hours * hour) / minute;
        long seconds = (diff - hours * hour - minutes * minute) / 1000;
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (hours > 0) {
            sb.append(hours + "小时");
        }

        if (minutes > 0) {
            sb.append(minutes + "分");
        }

        if (seconds > 0) {
            sb.append(seconds + "秒");
        }
        return sb.toString();
    }

    /**
     * 字符串转时间戳
     */

    public static long getTimeMillis(String strTime) {
        Log.e("xxx", "strTime " + strTime);
        // Empty input and parse failures both give 0, which cannot be told apart from the epoch
        // itself.
        if (TextUtils.isEmpty(strTime)) return 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long date = 0;
        try {
            date = sdf.parse(strTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 获取当前日期零点的时间戳
     */
    public static long getCurrentDateTimes() {
        // Formatting today with the literal midnight pattern and parsing it back gives the millis
        // of local midnight at the start of today.
        String currentDate = date2Str(new Date(), DATE_FORMAT_WHOLE_DATE);
        Log.e("xxxx", "sss == " + currentDate);
        return getTimeMillis(currentDate);

    }

    /**
     * 获取当前日期 yyyyMMdd 字符串
     */
    public static String getZeroClockTimestamp() {

        // Returns today as an eight-digit date string with no separators, not a millisecond value.
        return date2Str(new Date(), "yyyyMMdd");
    }

}
