/*
 * Robolectric tests of WifiInfoActivity in the two modes chosen by EXTRA_INFO_TYPE. In TYPE_SCAN
 * mode it shows a scanned network that scan() stores in the WifiConnectView service; in
 * TYPE_CURRENT mode it shows the connected one. The wifi_info_tv_forget view connects in scan
 * mode: it opens the password dialog, or, when NetworkUtil has a saved password, goes straight to
 * CourseAnimActivity. In current mode the same view opens WifiForgetDialog, whose confirm sends
 * the user to the system Wi-Fi settings and finishes both screens.
 */
package com.alvaza.cmwifi.main.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.main.anim.CourseAnimActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.services.ServiceLocator;
import app.speed.WifiConnectView;
import app.util2.NetworkUtil;

/** Wi-Fi details: connect to a scanned network, or forget the current one through the system settings. */
@RunWith(RobolectricTestRunner.class)
public class WifiInfoActivityTest {

    @Before
    public void setUp() {
        // Cleared so getInstance builds fresh services and a scan result set in one test never
        // shows in another.
        ServiceLocator.instance = null;
    }

    private WifiInfoActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiInfoActivity.class)
                .putExtra(WifiInfoActivity.EXTRA_INFO_TYPE, type);
        return Robolectric.buildActivity(WifiInfoActivity.class, intent).setup().get();
    }

    /**
     * Must run before open(), because the intent carries only the info type and the network has to
     * be in the WifiConnectView service already.
     */
    private static ScanResult scan(String ssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        // A -45 dBm signal is strong enough to be shown as 100%.
        result.level = -45;
        result.capabilities = "[WPA2-PSK-CCMP]";
        ServiceLocator.getInstance().get(WifiConnectView.class).setScanResult(result);
        return result;
    }

    @Test
    public void scannedNetworkConnectAsksForThePassword() {
        scan("cafe");
        WifiInfoActivity activity = open(WifiInfoActivity.TYPE_SCAN);
        assertEquals("cafe", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("100%", ((TextView) activity.findViewById(R.id.tv_level)).getText().toString());

        activity.findViewById(R.id.wifi_info_tv_forget).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WifiEditPassWordDialog.class.getName(), next.getComponent().getClassName());
        assertEquals("cafe", next.getStringExtra(WifiEditPassWordDialog.EXTRA_WIFI_NAME));
    }

    @Test
    public void savedPasswordConnectsAtOnceAndOpensTheBoost() {
        scan("office");
        // A saved password for the same SSID lets the connect skip the password dialog.
        NetworkUtil.saveWifi("office", "pw123456");
        WifiInfoActivity activity = open(WifiInfoActivity.TYPE_SCAN);

        activity.findViewById(R.id.wifi_info_tv_forget).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseAnimActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra(CourseAnimActivity.EXTRA_TYPE, -1));
    }

    @Test
    public void forgetOpensTheSystemWifiSettingsAndClosesTheDetails() {
        WifiInfoActivity activity = open(WifiInfoActivity.TYPE_CURRENT);
        activity.findViewById(R.id.wifi_info_tv_forget).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WifiForgetDialog.class.getName(), next.getComponent().getClassName());

        WifiForgetDialog dialog = Robolectric.buildActivity(WifiForgetDialog.class, next).setup().get();
        dialog.findViewById(R.id.tv_sure).performClick();
        // Idling runs posted work, so the settings launch and both finish calls are done before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The settings start is read from the application's shadow rather than from either
        // activity.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        assertTrue(dialog.isFinishing());
        assertTrue(activity.isFinishing());
    }
}
