/*
 * Static wrappers around the system AlarmManager that return quietly on a null context or intent
 * and print, rather than throw, any exception from the alarm service.
 */
package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class AlarmHelper {
    public static void cancelAlarm(Context context, PendingIntent pendingIntent) {
        if (context == null || pendingIntent == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        try {
            alarmManager.cancel(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setExactAlarm(Context context, long triggerAtMillis, PendingIntent pendingIntent) {
        if (context == null || pendingIntent == null) {
            return;
        }
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // From Android 6.0 (API 23) the idle-tolerant call is used so the alarm can still fire
            // while the device is in Doze; older releases only offer setExact.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Type 0 is AlarmManager.RTC_WAKEUP, so triggerAtMillis is wall-clock time in
                // epoch milliseconds and the device is woken to deliver the intent.
                alarmManager.setExactAndAllowWhileIdle(0, triggerAtMillis, pendingIntent);
            } else {
                alarmManager.setExact(0, triggerAtMillis, pendingIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
