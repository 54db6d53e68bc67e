package app.util5;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date strings of the weather API (v2.5): hourly "datetime" and daily "date" are both ISO 8601
 * with minutes and offset, e.g. "2020-06-18T13:00+08:00" and "2020-06-18T00:00+08:00".
 */
public class DateFormats {
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmXXX", Locale.US);
}
