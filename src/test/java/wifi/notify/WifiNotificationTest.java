/*
 * Turns Wi-Fi off and clears the active network, then reports the lost connection through the
 * WifiConnectView service. It then checks the notification posted under
 * WifiNotification.NOTIFICATION_ID. Its content intent must carry the package name plus the splash
 * suffix as its action, and 3 as its notification_wifi_status extra.
 */
package wifi.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.services.ServiceLocator;
import app.speed.WifiConnectView;

/** The status notification, posted as the Wi-Fi state tracking reports a state: with Wi-Fi off, a tap asks the splash to open it. */
@RunWith(RobolectricTestRunner.class)
public class WifiNotificationTest {

    @Test
    public void wifiOffGivesTheOpenWifiStatusToTheSplashAction() {
        Context context = RuntimeEnvironment.getApplication();
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // The notification manager's shadow is read right after this call with no looper run, so
        // onWifiLost must post the notification before it returns.
        ServiceLocator.getInstance().get(WifiConnectView.class).onWifiLost();

        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(WifiNotification.NOTIFICATION_ID);

        assertNotNull(notification);
        // getSavedIntent gives back the intent from which the notification's PendingIntent was
        // made.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(context.getPackageName() + WifiNotification.ACTION_SPLASH_SUFFIX, tap.getAction());
        assertEquals(3, tap.getIntExtra("notification_wifi_status", 0));
    }
}
