/*
 * Posts a scene notification through a SceneNotifier created by SceneManager and reads it back
 * from Robolectric's notification manager shadow. The notification id is the scene name's
 * hashCode. The content intent, unwrapped through the PendingIntent shadow, must carry the
 * package-based splash action plus extras naming the notification as the source and the scene.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A scene notification is posted and its tap opens the splash with the scene. */
@RunWith(RobolectricTestRunner.class)
public class SceneNotifierTest {

    @Test
    public void sceneNotificationTapOpensSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // SceneManager gets the application before getInstance is used to create the notifier.
        scene.service.SceneManager.initialize(app);
        SceneNotifier notifier = scene.service.SceneManager.getInstance().create(SceneNotifier.class);

        assertTrue(notifier.showNotification("pull_boost"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is "pull_boost".hashCode(), so a notification is looked up by its scene name.
        Notification posted = shadowOf(manager).getNotification("pull_boost".hashCode());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(app.getPackageName() + ".action.splash", tap.getAction());
        assertEquals("notification", tap.getStringExtra("intent_extra_type"));
        assertEquals("pull_boost", tap.getStringExtra("intent_extra_scene"));
    }
}
