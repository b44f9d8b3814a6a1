/*
 * Converts between epoch milliseconds, Date objects and date strings, using the SimpleDateFormat
 * patterns defined as constants here. It also finds the start of the current day, week, month and
 * year with Calendar, turns durations into padded clock strings, and limits how often clicks are
 * accepted. getCurrentTime, mm and isFastClick read "now" from OfflineTimeUtils, while the
 * Calendar and new Date() helpers read the device clock. Each call builds its own formatter.
 * lastClickTime is the only mutable state shared between calls. Most parse failures are caught and
 * turned into a fallback value: 0, null or "".
 */
package com.project.common.utlis;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间帮助类
 */
public final class TimeUtil {

    //格式化类
    public static final String FORMAT_yyyy_MM_dd_A = "yyyy-MM-dd a";

    /**
     * This pattern parses the year-month-day strings used by format(String), getEndDate,
     * getWeekStart and getWeekEnd. Numeric fields accept any number of digits, so "2019-3-1"
     * parses too.
     */
    public static final String FORMAT_YYYY_MM_DD = "yyy-MM-dd";
    public static final String FORMAT_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";

    public static final String FORMAT_MM_DD_HH_MM = "MM-dd HH:mm";
    public static final String FORMAT_YYYY_MM = "yyyy年MM月";

    public static final String FORMAT_HH_MM = "HH:mm";
    public static final String FORMAT_MM = "mm";

    public static final String FORMAT_HH_MM_SS = "HH小时mm分ss秒";
    public static final String FORMAT_MM_dd = "MM月dd日";

    public static final String FORMAT_yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_yyyyMMdd = "yyyyMMdd";
    public static final String FORMAT_yyyy_MM_dd = "yyyy-MM-dd";
    public static final String FORMAT_yyyy_MM_dd_HH = "yyyy-MM-dd HH";
    public static final String FORMAT_24 = "HH:mm:ss";
    public static final String FORMAT_YYYY_MM_dd = "yyyy年MM月dd日";
    public static final String FORMAT_YYYY_MM_DD_HH_MM_SS_SSS = "yyyy-MM-dd HH:mm:ss:SSS";
    public static final String FORMAT_YEAR = "yyyy";
    public static final String FORMAT_MM_DD_HH_MM_CH = "MM月dd日 HH:mm";
    public static final String FORMAT_YYYY_MM_DD_HH_MM_CH = "yyyy年MM月dd日 HH:mm";

    public static final String FORMAT_DD_HH_MM_CH = "dd日 HH:mm";

    public static final String FORMAT_YYYYMM = "yyyyMM";



    /**
     * Holds the instant of the last isFastClick call. It starts at 0, so the first call always
     * finds more than MIN_DELAY_TIME elapsed.
     */
    private static long lastClickTime;

    private static final int MIN_DELAY_TIME = 1000;  // 两次点击间隔不能少于1000ms （ms）

    /**
     * 获取当前时间
     *
     * @return
     */
    public static long getCurrentTime() {
        // Uses the server-anchored clock once a server time has been set, and the device clock
        // before that.
        return OfflineTimeUtils.getInstance().getNowMillis();
    }

    /**
     * These readers use the device clock and default time zone, not OfflineTimeUtils.
     * Calendar.MONTH counts from 0, which is why getCurrentMonth adds 1 to give 1..12.
     */
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取当前日期是几号
     */
    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static boolean getTimeSize(long endtime, long time){
        // Formatting to yyyy-MM-dd and parsing back removes the time of day, so only calendar days
        // in the default time zone are compared.
        SimpleDateFormat simple = new SimpleDateFormat(FORMAT_yyyy_MM_dd);
        boolean rel = false;
        try {
            Date dt1 = new Date(endtime);
            Date dt2 = new Date(time);
            String d1 = simple.format(dt1);
            String d2 = simple.format(dt2);
            Date date1 = simple.parse(d1);
            Date date2 = simple.parse(d2);
            // Returns true when endtime falls on the same day as time or a later one. It stays
            // false if formatting or parsing throws.
            if (date1.getTime() >= date2.getTime()){
                rel = true;
            } else if (date1.getTime() < date2.getTime()){
                rel = false;
            } else if (date1.getTime() == date2.getTime()){
                rel = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rel;
    }

    public static boolean isCurrentMonth(long endtime){
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_YYYYMM);
        Date d = new Date(endtime);
        // Year and month are compared as yyyyMM, so true when endtime falls in the current month
        // or a later one. Now March 2026 and endtime in December 2025 gives 91, which returns false.
        int month = Integer.valueOf(sdf.format(new Date())) - Integer.valueOf(sdf.format(d));

        if (month < 1){
            if (month <= 0){
                return true;
            }
        }else {
            return false;
        }
        return false;
    }

    /**
     * 判断时间是否早于当月第一天
     * @param time
     * @return
     */
    public static boolean isCurrentYearMonth(long time){
        // Returns true only when time is before midnight at the start of the first day of the
        // current month.
        return getTimeOfMonthStart() > time;
    }

    public static long getTimeOfYearStart() {
        Calendar currentCal = Calendar.getInstance();
        currentCal.set(Calendar.HOUR_OF_DAY,0);
        currentCal.clear(Calendar.MINUTE);
        currentCal.clear(Calendar.SECOND);
        currentCal.clear(Calendar.MILLISECOND);
        // Hour 0 and the cleared minute, second and millisecond fields make this local midnight.
        // The day is set last, so the result is the first instant of January 1 of the current
        // year.
        currentCal.set(Calendar.DAY_OF_YEAR, 1);
        return currentCal.getTimeInMillis();

    }
    public static long getTimeOfMonthStart() {
        Calendar currentCal = Calendar.getInstance();
        currentCal.set(Calendar.HOUR_OF_DAY,0);
        currentCal.clear(Calendar.MINUTE);
        currentCal.clear(Calendar.SECOND);
        currentCal.clear(Calendar.MILLISECOND);
        currentCal.set(Calendar.DAY_OF_MONTH, 1);
        return currentCal.getTimeInMillis();

    }
    /**
     * 获取本周第一天的时间
     *
     * @return
     */
    public static long getTimeOfWeekStart() {
        Calendar currentCal = Calendar.getInstance();
        currentCal.set(Calendar.HOUR_OF_DAY,0);
        currentCal.clear(Calendar.MINUTE);
        currentCal.clear(Calendar.SECOND);
        currentCal.clear(Calendar.MILLISECOND);
        // The first day of the week comes from the default locale: Sunday in some locales, Monday
        // in others. So the start found here depends on where the device is set.
        currentCal.set(Calendar.DAY_OF_WEEK,currentCal.getFirstDayOfWeek());
        return currentCal.getTimeInMillis();

    }

    /**
     * 获取当前分钟
     */
    public static int mm() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_MM, Locale.getDefault());
        String m = simpleDateFormat.format(new Date(getCurrentTime()));
        // Integer.decode reads a leading 0 as octal, and "08" or "09" would throw. So one leading
        // zero is removed first: "08" becomes 8 and "00" becomes 0.
        if (m.startsWith("0")) {
            return Integer.decode(m.substring(1, 2));
        }
        return Integer.decode(m);
    }


    /**
     * 将字符转化成时间
     */
    @SuppressLint("SimpleDateFormat")
    public static Date stringToDate(String t) {
        SimpleDateFormat sfd = new SimpleDateFormat(FORMAT_yyyy_MM_dd, Locale.getDefault());
        Date date = null;
        try {
            date = sfd.parse(t);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        // Returns null when the text does not match yyyy-MM-dd; the caller has to check for it.
        return date;
    }

    public static Date stringToDate(String t, String fotm) {
        SimpleDateFormat sfd = new SimpleDateFormat(fotm, Locale.getDefault());
        Date date = null;
        try {
            date = sfd.parse(t);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String yyyyMMdd(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_yyyyMMdd);
        SimpleDateFormat sdf2 = new SimpleDateFormat(FORMAT_yyyy_MM_dd);

        String time = "";
        try {
            // For example, "20190322" becomes "2019-03-22". If parsing fails, the "" set above is
            // returned.
            time = sdf2.format(sdf.parse(dateTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 格式化
     *
     * @param time   毫秒
     * @param format 时间格式 FORMAT_yyyy_MM_dd等
     * @return String型的时间
     */
    public static String format(long time, String format) {
        // The pattern can be any SimpleDateFormat pattern, and the output uses the default time
        // zone.
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * A parse failure returns 0. Callers that format the result, such as format(String), then show
     * the date of the epoch instant instead of failing.
     */
    @SuppressLint("SimpleDateFormat")
    public static long parse(String time, String FORMAT_STR) {
        SimpleDateFormat dtm = new SimpleDateFormat(FORMAT_STR);
        long longTime = 0;
        Date longTimeDate;
        try {
            longTimeDate = dtm.parse(time);

            longTime = longTimeDate.getTime();
        } catch (ParseException e) {
            longTime = 0;
        }
        return longTime;
    }

    /**
     * 格式化
     *
     * @param date 日期
     * @return String型的时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTimes(Date date) {
        SimpleDateFormat dd = new SimpleDateFormat(FORMAT_yyyy_MM_dd);// 设置日期格式
        return dd.format(date);
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTimes(Date date, String fotm) {
        SimpleDateFormat dd = new SimpleDateFormat(fotm);// 设置日期格式
        return dd.format(date);
    }


    /**
     * 秒钟数转化为时间
     *
     * @param seconds
     * @param link    是否带有中文
     * @return
     */
    public static String calTimeString(Long seconds, Boolean link) {
        // Whole hours are split off first, then the remainder is split into minutes and seconds.
        // For example, 3725 gives a remainder of 125, which is 1 hour, 2 minutes and 5 seconds, so
        // the result is "01:02:05" or "01时02分05秒". Below 3600 seconds, hours stay 0, so 125 gives
        // "00:02:05".
        Long hours = 0L;
        Long minutes = 0L;
        Long seconds_ = 0L;
        Long h = seconds % 3600;
        String time;
        if (seconds >= 3600) {// 有“时”这个单位
            hours = seconds / 3600;
            if (h != 0L) {
                if (h >= 60) {// 有“分”这个单位
                    minutes = h / 60;
                    if (h % 60 != 0L)
                        seconds_ = h % 60;
                } else {
                    seconds_ = h;
                }
            }
        } else {
            minutes = seconds / 60;
            if (seconds % 60 != 0L)
                seconds_ = seconds % 60;
        }
        if (link) {
            time = getStr(hours) + "时" + getStr(minutes) + "分" + getStr(seconds_)
                    + "秒";
        } else {
            time = getStr(hours) + ":" + getStr(minutes) + ":" + getStr(seconds_);
        }
        return time;
    }

    private static String getStr(long l) {
        // Only values under 10 get a leading zero; larger values are printed as they are, so 120
        // hours shows as "120".
        if (l < 10) {
            return "0" + l;
        } else {
            return "" + l;
        }
    }

    /**
     * 转换格式 2019-03-22--》2019-03-22
     *
     * @param now
     * @return
     */
    public static String format(String now) {
        // Parsing and formatting again adds zero padding, so "2019-3-1" becomes "2019-03-01".
        String nowFormat = FORMAT_YYYY_MM_DD;
        long diff = parse(now, nowFormat);
        return format(diff, FORMAT_yyyy_MM_dd);
    }

    /**
     * 转换格式 2019年03月--》2019-03
     *
     * @param now
     * @return
     */
    public static String getYYYYMM(String now) {
        String nowFormat = FORMAT_YYYY_MM;
        // For example, "2019年03月" parses to the first of March and is written as "2019-03".
        long diff = parse(now, nowFormat);
        return format(diff, "yyyy-MM");
    }

    public static String getNow(long currentTimeMillis) {
        return format(currentTimeMillis, FORMAT_YYYY_MM_DD_HH_MM);
    }

    public static String getNowSS(long currentTimeMillis) {
        return format(currentTimeMillis, FORMAT_yyyy_MM_dd_HH_mm_ss);
    }

    public static String getNow_(long currentTimeMillis) {
        return format(currentTimeMillis, FORMAT_YYYY_MM_DD);
    }


    /**
     * 获得一个月的第一天 2019-03-01
     *
     * @param year
     * @param month
     * @return 第一天 2019-03-01
     */
    public static String getBeginDate(int year, int month) {
        // The month is joined without padding, and format(String) pads it: (2019, 3) gives
        // "2019-3-01", which becomes "2019-03-01".
        return format(year + "-" + month + "-01");
    }

    /**
     * 获得一个月的最后一天 2019-03-31
     *
     * @param year
     * @param month
     * @return 最后一天 2019-03-31
     */
    public static String getEndDate(int year, int month) {
        long t = parse(year + "-" + month + "-01", FORMAT_YYYY_MM_DD);
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(t));
        // getActualMaximum takes month length and leap years into account: (2019, 2) gives
        // "2019-02-28" and (2020, 2) gives "2020-02-29".
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(c.getTime().getTime(), FORMAT_yyyy_MM_dd);
    }

    /**
     * 日历格式化
     */
    public static String getStatetime(String FORMAT_str) {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_str);// 设置日期格式
        Calendar ca = Calendar.getInstance();
        // Moves the current device time back seven days, then formats that date with the pattern
        // the caller gives.
        ca.add(Calendar.DATE, -7);// 得到前7天
        return sdf.format(ca.getTime());
    }

    /**
     * 获取一周开始时间
     */
    public static String getWeekStart(String nowDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(parse(nowDate, FORMAT_YYYY_MM_DD));
        cal.add(Calendar.WEEK_OF_MONTH, 0);
        // Monday is chosen within the week that contains the date. That week follows the locale's
        // first day, so in a Sunday-first locale a Sunday input gives the Monday after it.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        Date mon = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_yyyy_MM_dd);
        return sdf.format(mon);
    }

    /**
     * 获取一周结束时间
     */
    public static String getWeekEnd(String nowDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(parse(nowDate, FORMAT_YYYY_MM_DD));
        // The largest DAY_OF_WEEK is Saturday, and adding one day gives the Sunday after it. For
        // example, Wednesday 2019-03-20 gives 2019-03-24. In a Sunday-first locale, a Sunday input
        // gives the Sunday a week later.
        cal.set(Calendar.DAY_OF_WEEK, cal.getActualMaximum(Calendar.DAY_OF_WEEK));
        cal.add(Calendar.DAY_OF_WEEK, 1);
        Date sunday = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_yyyy_MM_dd);
        return sdf.format(sunday);
    }


    /**
     * 取格式天
     */

    public static String getFormatDay(int days) {
        if (days < 10) {
            return "0" + days;
        } else {
            return days + "";
        }
    }

    /**
     * 去掉开头的0
     *
     * @param str '05'
     * @return str '5'
     */
    public static String getDay(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Only one leading zero is removed: "05" gives "5", "007" gives "07", and "0" gives "".
        int zeroindex = str.indexOf("0");
        if (zeroindex == 0) {
            return str.substring(1, str.length());
        }
        return str;
    }

    /**
     * 返回当前时间戳（毫秒）
     *
     * @return
     */
    public String getLocalTime() {
        // Epoch milliseconds do not depend on time zone, so the returned text is the device
        // clock's current millisecond count, whatever the calendar's zone.
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"));
        cal.setTimeInMillis(java.util.Calendar.getInstance().getTimeInMillis());
        return cal.getTimeInMillis() + "";
    }

    //获取上月
    public static Date getLastMonth() {
        Calendar cal = Calendar.getInstance();    //获取当前日期
        cal.setTime(new Date());
        //月份减一,取得上月日期。
        cal.add(Calendar.MONTH, -1);
        // Calendar limits the day to the length of the earlier month, so March 31 gives a date on
        // February 28 or 29.
        return cal.getTime();
    }


    //通过时间字符串获取星期几
    public static String getWeekByDateStr(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        int year = Integer.parseInt(dateStr.substring(0, 4));
        int month = Integer.parseInt(dateStr.substring(5, 7));
        int day = Integer.parseInt(dateStr.substring(8, 10));

        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.get(Calendar.DAY_OF_WEEK);

        return "";
    }

    public static String getMMDD(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_MM_dd);
        return sdf.format(date);
    }


    @SuppressLint("SimpleDateFormat")
    public static String getMMDD(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }

        // The date is given " 00:00:00" so that a plain yyyy-MM-dd string fits the full date-time
        // pattern. The output is then read from the formatter's calendar, which parse fills in.
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_yyyy_MM_dd_HH_mm_ss);
        try {
            sdf.parse(time + " 00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdff = new SimpleDateFormat(FORMAT_MM_dd);
        return sdff.format(sdf.getCalendar().getTime());
    }

    @SuppressLint("SimpleDateFormat")
    public static String getHHMM(String time) {
        // Expects a full "yyyy-MM-dd HH:mm:ss" string and returns only its "HH:mm" part.
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_yyyy_MM_dd_HH_mm_ss);
        try {
            sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdff = new SimpleDateFormat(FORMAT_HH_MM);
        return sdff.format(sdf.getCalendar().getTime());
    }

    @SuppressLint("SimpleDateFormat")
    public static String getYYMMDD(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Same padding as getMMDD(String), but the output is "yyyy年MM月dd日".
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_yyyy_MM_dd_HH_mm_ss);
        try {
            sdf.parse(time + " 00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdff = new SimpleDateFormat(FORMAT_YYYY_MM_dd);
        return sdff.format(sdf.getCalendar().getTime());
    }


    @SuppressLint("SimpleDateFormat")
    public static String getYYYYMMDD(String time) {
        // Takes a full "yyyy-MM-dd HH:mm:ss" string and returns "MM-dd HH:mm".
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_yyyy_MM_dd_HH_mm_ss);
        try {
            sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdff = new SimpleDateFormat(FORMAT_MM_DD_HH_MM);
        return sdff.format(sdf.getCalendar().getTime());
    }


    @SuppressLint("SimpleDateFormat")
    public static String getYYMMDDHHMM(String time) {
        // For example, "20190322" is read as a compact date and returned as "2019-03-22".
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_yyyyMMdd);
        try {
            sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdff = new SimpleDateFormat(FORMAT_yyyy_MM_dd);
        return sdff.format(sdf.getCalendar().getTime());
    }

    public static boolean isFastClick() {
        long nowMills = OfflineTimeUtils.getInstance().getNowMillis();
        // True only when strictly more than 1000 ms have passed since the last call. The current
        // time is stored either way: with the last call at 10 000, a call at 10 800 gives false
        // and a call at 11 001 gives true.
        boolean isFast = (nowMills - lastClickTime) > MIN_DELAY_TIME;
        lastClickTime = nowMills;
        return isFast;
    }

    public static void setLastClickTime(long timeMils) {
        // Lets callers move the reference instant; setting 0 makes the next isFastClick call
        // return true.
        lastClickTime = timeMils;
    }

    /**
     * 判断是否是今天
     */
    public static boolean isToday(Date date) {
        // Both dates are cut down to yyyy-MM-dd in the default time zone and compared as strings,
        // against the device clock.
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_yyyy_MM_dd);
        String todayDate = formatter.format(new Date());
        String inputDate = formatter.format(date);
        return inputDate.equals(todayDate);
    }


    /**
     * 获取当日的0点0分0秒
     *
     * @return
     */
    public static long getTodayBeforeDownTime() {
        Calendar calendar = Calendar.getInstance();
        // Sets hour, minute, second and millisecond to zero, giving local midnight at the start of
        // today.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

    /**
     * 毫秒转换成 分:秒 格式
     *
     * @param time
     * @return
     */
    public static String millsToHm(long time) {
        long min = time / 60000L;
        // Leftover milliseconds are rounded to the nearest second: 125 600 ms gives 2 minutes and
        // 5.6 seconds, so the result is "02:06".
        long second = Math.round((time % 60000L) / (float) 1000);
        return  getStr(min) + ":" + getStr(second);
    }

    public static String millsToHms(long totalSeconds) {
        // Takes a count of seconds, not milliseconds: 3725 gives 1 hour, 2 minutes and 5 seconds,
        // written as "01:02:05".
        long hour = totalSeconds / 3600;
        long min = (totalSeconds % 3600) / 60;
        long second = totalSeconds % 60;

        StringBuilder result = new StringBuilder();
        result.append(hour < 10 ? "0" + hour : hour);
        result.append(":");
        result.append(min < 10 ? "0" + min : min);
        result.append(":");
        result.append(second < 10 ? "0" + second : second);
        return result.toString();
    }
}
