package core.scene.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.WindowManager;

/**
 * Starts and prepares the scene pages, which open from the background and over the lock screen.
 */
public class ActivityStarter {

    /**
     * From a non-activity context the intent gets a new task. The start goes through a
     * PendingIntent first, which the system lets through from the background more often than a
     * plain start; a plain start is the fallback.
     */
    public static void start(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        try {
            PendingIntent.getActivity(context, 0, intent, flags).send();
        } catch (PendingIntent.CanceledException | RuntimeException e) {
            try {
                context.startActivity(intent);
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * Lets the page show over the lock screen and turn the screen on.
     */
    public static void prepare(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true);
            activity.setTurnScreenOn(true);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }
}
