/*
 * Shows a short-lived high-priority notification with a full-screen intent, only on devices whose
 * manufacturer is Xiaomi. showKeepAliveNotification creates the notification channel, builds the
 * notification on it, cancels any earlier notification with the same id, posts the new one and
 * schedules its removal one second later on the main thread. The channel id is the package name
 * plus "active", and buildNotification must use the same id that createNotificationChannel
 * registers. cancelNotification removes the notification on demand.
 */
package app.util3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.evvetec.permission.R;

/**
 * 保活提示通知
 */

public class NotificationUtils {

    /**
     * Every post and cancel in this class uses this one id, so a new notification replaces the
     * previous one.
     */
    public static final int NOTIFICATION_ID = 99;

    /**
     * 清除保活提示通知
     */
    public static void cancelNotification(Context context) {
        if (context == null) {
            return;
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        try {
            // Any exception from the notification manager is printed and otherwise ignored.
            manager.cancel(NOTIFICATION_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建保活通知所需的通知渠道
     */
    public static void createNotificationChannel(Context context) {
        // Notification channels exist only from Android O (API 26); on older versions this method
        // does nothing and the builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context
                    .NOTIFICATION_SERVICE);
            if (manager == null) {
                return;
            }
            // Must match channelId in buildNotification; calling createNotificationChannel again
            // with an existing id does not reset the channel's importance.
            String id = context.getPackageName() + "active";
            CharSequence name = context.getPackageName() + "scene";
            // High importance, with lights, badge and vibration all turned off.
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(false);
            channel.setShowBadge(false);
            channel.enableVibration(false);
            manager.createNotificationChannel(channel);
        }
    }

    public static Notification buildNotification(Context context, Intent intent) {
        if (context == null) {
            return null;
        }
        Notification notification = null;

        String channelId = context.getPackageName() + "active";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setContentText("正在保护您的手机");
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);

        // With request code 0 and FLAG_UPDATE_CURRENT, intents that match by action, data and
        // component share one PendingIntent, and each call replaces its extras with those of the
        // latest intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Full-screen intent, flagged high priority by the second argument, so the system may
        // start the activity directly instead of only showing the notification.
        builder.setFullScreenIntent(pendingIntent, true);

        notification = builder.build();
        return notification;
    }

    public static boolean isXiaomi() {
        // Case-insensitive match on Build.MANUFACTURER; any other value gives false.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 显示保活提示通知
     */
    public static boolean showKeepAliveNotification(Context context, Intent intent) {
        // 小米手机才展示这个通知栏
        if (context != null && isXiaomi()) {
            final NotificationManagerCompat manager = NotificationManagerCompat.from(context);

            // The channel is created before building, so on Android O and later the builder's
            // channel id already exists when the notification is posted.
            createNotificationChannel(context);

            Notification notification = buildNotification(context, intent);
            // buildNotification returns null only for a null context, which the check above
            // already excludes.
            if (notification == null) {
                return false;
            }
            try {
                // Cancelling first removes a notification still showing from an earlier call
                // before the new one is posted.
                manager.cancel(NOTIFICATION_ID);
                manager.notify(NOTIFICATION_ID, notification);
                // 增加定时任务 取消展示的通知
                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Runs on the main looper one second (1 * 1000 ms) after
                                    // posting, whatever the user does meanwhile, and reuses the
                                    // manager captured above.
                                    manager.cancel(NOTIFICATION_ID);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 1 * 1000);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // Reached for a null context or a manufacturer other than Xiaomi.
        return false;
    }
}
