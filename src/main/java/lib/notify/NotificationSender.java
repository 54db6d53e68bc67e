package lib.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Posts the ongoing weather notification, replacing the one shown before under the same id.
 */
public class NotificationSender {
    /** The ongoing notification's id (NotificationHelper.NOTIFICATION_ID). */
    public static final int NOTIFICATION_ID = 233;

    public static void show(Context context, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, notification);
    }
}
