/*
 * Lenient string-to-number parsing that returns zero instead of throwing for null, empty or
 * malformed input. Parse failures are only printed with printStackTrace.
 */
package app.util5;

import android.text.TextUtils;

public class NumberParser {

    public static double parseDoubleOrZero(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                return Double.parseDouble(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0.0;
    }

    public static float parseFloatOrZero(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                return Float.parseFloat(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0.0f;
    }

    public static int parseIntOrZero(String str) {
        // isDigitsOnly rejects signs and decimal points, so "-3" gives 0 here while
        // parseDoubleOrZero("-3") gives -3.0. A digit-only value that overflows, such as
        // "3000000000", throws inside parseInt and also falls back to 0.
        if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static long parseLongOrZero(String str) {
        // The same digit-only gate applies. "9223372036854775808" passes the check, overflows in
        // parseLong, and yields 0L.
        if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
            try {
                return Long.parseLong(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0L;
    }
}
