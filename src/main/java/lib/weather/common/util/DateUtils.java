package lib.weather.common.util;

import android.icu.text.DateFormat;
import android.icu.util.ULocale;

import java.util.Date;

/**
 * Dates of the almanac page when its data is missing: the lunar (Chinese calendar) month and day,
 * and the day of the month.
 */
public class DateUtils {

    public static String formatLunarDate(long timeMillis) {
        DateFormat format = DateFormat.getInstanceForSkeleton("MMMMd", new ULocale("zh@calendar=chinese"));
        return format.format(new Date(timeMillis));
    }

    public static String formatDay(long timeMillis) {
        return new java.text.SimpleDateFormat("d", java.util.Locale.getDefault()).format(new Date(timeMillis));
    }
}
