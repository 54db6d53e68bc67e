/*
 * Checks that initAfterPermission starts the ongoing weather notification's periodic refresh at
 * the interval the remote config gives. WeatherServer serves config and weather, and its domain is
 * passed through the system property ConfigSource reads; tearDown stops the server and clears that
 * property. A city is added and made default first, which posts the notification once on its own,
 * so the test waits for that post and cancels it before checking the refresh. After the immediate
 * refresh, cancelling and moving 29 virtual minutes ahead must post nothing, and one more minute
 * must post again.
 */
package app.refresh;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.alvaza.cmwifi.HApplication;
import com.weather.app.bean.Area;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import app.core.ComponentRegistry;
import app.notification2.NotificationHelper;
import app.util.ConfigSource;
import app.weather.area.AreaContract;
import app.weather.citydb.AdcodeDatabase;
import standin.server.AppServer;
import testsupport.MainLooper;
import testsupport.WeatherServer;

/**
 * The remote config starts the ongoing weather notification's refresh: at once, then every
 * NotificationBarInterval minutes the server's config names (30, not the default 60).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationRefresherTest {
    private AppServer server;

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ConfigSource.DOMAIN_PROPERTY);
    }

    /**
     * Returns once a notification with NOTIFICATION_ID is posted or the 3000 limit given to
     * MainLooper.waitFor runs out.
     */
    private static void waitFor(ShadowNotificationManager notifications) throws InterruptedException {
        MainLooper.waitFor(3000, () -> notifications.getNotification(NotificationHelper.NOTIFICATION_ID) != null);
    }

    @Test
    public void configStartsTheRefreshAtItsInterval() throws Exception {
        server = WeatherServer.start();
        System.setProperty(ConfigSource.DOMAIN_PROPERTY, server.getDomain());
        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        AreaContract areas = ComponentRegistry.getInstance().get(AreaContract.class);
        // Looks up the area with code 320102 in the city database so the default area is a real
        // entry.
        Area city = AdcodeDatabase.getInstance().findAreaByCode(320102);
        areas.addCity(city);
        areas.setDefaultArea(city); // refreshes the notification once by itself
        waitFor(notifications);
        // Cancelling here makes the next posted notification come from the refresh started by
        // initAfterPermission, not from setDefaultArea.
        manager.cancelAll();

        HApplication.getInstance().initAfterPermission();
        waitFor(notifications);
        assertNotNull(notifications.getNotification(NotificationHelper.NOTIFICATION_ID));

        manager.cancelAll();
        // 29 minutes stay just under the 30-minute interval, so nothing may be posted yet; the
        // extra minute below reaches 30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        assertNull(notifications.getNotification(NotificationHelper.NOTIFICATION_ID));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitFor(notifications);
        assertNotNull(notifications.getNotification(NotificationHelper.NOTIFICATION_ID));
    }
}
