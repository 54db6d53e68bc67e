package app.util5;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings of the weather API (v2.5): hourly "datetime" and daily "date" are both ISO 8601
 * with minutes and offset, e.g. "2020-06-18T13:00+08:00" and "2020-06-18T00:00+08:00".
 */
public class DateFormats {
    /** Shared by the weather requests parsed at the same time on their threads: one use at a time. */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmXXX", Locale.US) {
        @Override
        public synchronized Date parse(String text, ParsePosition pos) {
            return super.parse(text, pos);
        }

        @Override
        public synchronized StringBuffer format(Date date, StringBuffer to, FieldPosition pos) {
            return super.format(date, to, pos);
        }
    };
}
