/*
 * Formats times and computes local-time instants and day values with java.util.Calendar and
 * SimpleDateFormat in the default time zone and locale. Each call builds its own formatter and
 * calendar, so nothing is shared between calls. The update check uses formatDateIso as its
 * once-a-day key.
 */
package app.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {

    /**
     * month is zero-based, as in Calendar, and the lenient calendar rolls out-of-range values
     * forward, so day 32 gives a day in the next month. The hour and minute keep the current time,
     * but the yyyy-MM-dd output hides them.
     */
    public static String formatDateOf(int year,int month,int day) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
        } catch (Exception e) {
        }
        return formatDate(calendar.getTimeInMillis());
    }

    public static String formatDate(long timeMillis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        return dateFormat.format(new Date(timeMillis));
    }

    public static String formatTime(long timeMillis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm",
                Locale.getDefault());
        return dateFormat.format(new Date(timeMillis));
    }

    /**
     * Sets the hour on today's calendar; lenient handling means 25 prints as 01.
     */
    public static String formatHour(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH",
                Locale.getDefault());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Same as formatHour for minutes; 61 prints as 01.
     */
    public static String formatMinute(int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, minute);
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm",
                Locale.getDefault());
        return dateFormat.format(calendar.getTime());
    }

    public static String formatDateTime(long timeMillis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.getDefault());
        return dateFormat.format(new Date(timeMillis));
    }

    public static String formatHourMinute(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm",
                Locale.getDefault());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Today's date at the given hour and minute, with seconds and milliseconds zeroed.
     */
    public static long getTodayMillisAt(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Adding to DAY_OF_YEAR crosses month and year ends and keeps the wall-clock time, so across a
     * daylight-saving change the gap is 23 or 25 hours, not 24.
     */
    public static long getYesterdayMillis(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        return calendar.getTimeInMillis();
    }

    public static long getTomorrowMillis(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTimeInMillis();
    }

    public static long getNowMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        return calendar.getTimeInMillis();
    }

    /**
     * Keeps the time of day of timeMillis and replaces its year, month and day with today's.
     */
    public static long withTodayDate(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        Calendar newCalendar = Calendar.getInstance();
        newCalendar.setTime(new Date());
        calendar.set(Calendar.YEAR, newCalendar.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, newCalendar.get(Calendar.MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, newCalendar.get(Calendar.DAY_OF_MONTH));
        return calendar.getTimeInMillis();
    }

    public static long getTodayMillisAtHms(int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * month must be 0 to 11 or the array lookup throws. February gets 29 in years divisible by 4
     * but not by 100, and in years divisible by 400.
     */
    public static int getDaysInMonth(int year, int month) {
        int[] lengths = new int[]{
                31, 28, 31,
                30, 31, 30,
                31, 31, 30,
                31, 30, 31 };
        if (((year % 100 != 0 && year % 4 == 0) || year % 400 == 0)) {
            lengths[1] = 29;
        }
        return lengths[month];
    }

    /**
     * Same pattern as formatDate. Its result is what shouldCheckUpdate and markUpdateChecked
     * compare and store.
     */
    public static String formatDateIso(long timeMillis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        return dateFormat.format(new Date(timeMillis));
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * The number of whole local days since 1970-01-01, so all times of one local day give the same
     * index and the next day gives index + 1.
     */
    public static long getDayIndex(long timeMillis) {
        // The zone offset at that instant shifts UTC millis to local wall time before dividing. In
        // UTC+8, millis 0 gives (0 + 28,800,000) / 86,400,000 = 0. floorDiv keeps times before
        // 1970 on negative indices.
        long offset = TimeZone.getDefault().getOffset(timeMillis);
        return Math.floorDiv(timeMillis + offset, DateUtils.DAY_IN_MILLIS);
    }

    public static String formatMonthDay(long timeMillis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd",
                Locale.getDefault());
        return dateFormat.format(new Date(timeMillis));
    }

    public static String getTime() {
        return formatTime(System.currentTimeMillis());
    }

    /**
     * Today's month and day in the device's language.
     */
    public static String getDate(Context context) {
        return DateUtils.formatDateTime(context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
    }

    /**
     * Today's weekday name in the device's language.
     */
    public static String getWeek(Context context) {
        return DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_WEEKDAY);
    }

    /**
     * A duration as H:MM:SS, or MM:SS under an hour; negative durations count as 0.
     */
    public static String formatDuration(long durationMillis) {
        return DateUtils.formatElapsedTime(Math.max(0, durationMillis) / 1000);
    }
}
