/*
 * postedByTheLoop sets the scene schedule to a single scene and advances the main looper by the
 * policy's active loop time. It then checks that a notification keyed by the hash of
 * NewsNotification.SCENE carries the fetched item's title as its ticker. Each test replays the tap
 * through a splash screen. The Wi-Fi splash, once the scene permissions are granted, cancels the
 * notification and opens AppActivity directly. The weather splash cancels it, and the item opens
 * only once MainActivity is built from the intent the splash started. tearDown resets the schedule
 * to an empty config after each test.
 */
package push.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.mobads.AppActivity;
import com.baidu.mobads.nativecpu.IBasicCPUData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

import ad.strategy.ScheduleConfig;
import app.config.StatKeys;
import app.weather.citydb.AdcodeDatabase;

/** The scene loop's pull_baidu posts a news item; its tap opens the item and cancels the notification. */
@RunWith(RobolectricTestRunner.class)
public class NewsNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the app's notification manager, read to find or miss the posted notification.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @After
    public void tearDown() throws Exception {
        scene.service.SceneManager.getInstance().get(ScheduleConfig.class).setJson(new JSONObject("{}"));
    }

    /** The loop posts pull_baidu with a news item's title; returns that item. */
    private IBasicCPUData postedByTheLoop() throws Exception {
        // The lifecycle config is emptied before the schedule is set.
        scene.service.SceneManager.getInstance().get(app.lifecycle.SceneManager.class).setJson(new JSONObject("{}"));
        ScheduleConfig policy = scene.service.SceneManager.getInstance().get(ScheduleConfig.class);
        policy.setJson(new JSONObject("{\"scene\":[\"pull_baidu\"]}"));
        // Moves the looper's clock forward by the policy's own loop period, so a loop pass runs
        // with the new schedule.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(policy.activeLoopMillis()));
        IBasicCPUData item = scene.service.SceneManager.getInstance().get(NotificationContract.class).getNativeData();
        assertEquals(item.getTitle(), posted().tickerText.toString());
        return item;
    }

    private Notification posted() {
        // Notifications are posted with the scene name's hashCode as the id; null means none is
        // showing.
        return notifications.getNotification(NewsNotification.SCENE.hashCode());
    }

    /** The started page of the given class, among all started since the last look. */
    private Intent started(Class<?> page) {
        // Drains every started intent and keeps the last one of the given class, so an earlier
        // unrelated launch cannot hide it. It returns null if none matched, and later calls see
        // only newer launches.
        Intent found = null;
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            // Intents without a component, such as implicit ones, are skipped.
            if (i.getComponent() != null && page.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

    @Test
    public void wifiSplashOpensTheNewsItemAndCancelsItsNotification() throws Exception {
        IBasicCPUData item = postedByTheLoop();
        // The scene permissions are granted before the splash is built from the tap.
        shadowOf(app).grantPermissions(StatKeys.SCENE_PERMISSIONS);
        // getSavedIntent takes the intent wrapped in the notification's PendingIntent, so the real
        // tap is replayed.
        Intent tap = shadowOf(posted().contentIntent).getSavedIntent();

        Robolectric.buildActivity(com.alvaza.cmwifi.SplashActivity.class, tap).setup().get().goToMain();

        assertNull(posted());
        assertEquals(item.getTitle(), started(AppActivity.class).getStringExtra(AppActivity.EXTRA_TITLE));
    }

    @Test
    public void weatherSplashCancelsTheNotificationAndWeatherMainOpensTheItem() throws Exception {
        // The city database singleton is reset before this path starts.
        AdcodeDatabase.instance = null;
        IBasicCPUData item = postedByTheLoop();
        // The tap is rebuilt by hand and carries only the scene extra.
        Intent tap = new Intent().putExtra("intent_extra_scene", NewsNotification.SCENE);

        Robolectric.buildActivity(com.weather.app.SplashActivity.class, tap).setup().get().goToMain();
        assertNull(posted());
        // started() drains the queue, so the lookup below sees only what MainActivity launched.
        Robolectric.buildActivity(com.weather.app.MainActivity.class, started(com.weather.app.MainActivity.class)).setup();

        assertEquals(item.getTitle(), started(AppActivity.class).getStringExtra(AppActivity.EXTRA_TITLE));
    }
}
