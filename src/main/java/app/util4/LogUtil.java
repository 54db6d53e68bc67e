/*
 * Logging stub: log accepts a message and discards it, because its body is empty.
 */
package app.util4;

public class LogUtil {

    public static void log(String info) {
    }
}
