/*
 * Checks Wi-Fi state tracking under Robolectric. The radio is switched on and a counting listener
 * is added to the WifiConnectView that ServiceLocator returns. Then onAttach must report one
 * unconnected event and store 2 under "network_state". After the radio is switched off and a
 * WIFI_STATE_CHANGED broadcast is sent and delivered, one lost event and a stored 3 are expected.
 * The listener is added before onAttach, so the report made during attach is counted.
 */
package app.speed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.services.ServiceLocator;
import app.util2.NetworkUtil;

/**
 * Wi-Fi state tracking: attaching reads the radio's state into "network_state", and the registered
 * receiver hands later broadcasts to the listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiConnectPresenterTest {

    /**
     * Counts each callback instead of keeping its details, so the assertions can check exactly how
     * many times each state was reported.
     */
    static class Recorder extends WifiStateListener {
        int unconnected;
        int lost;

        @Override public void notifyWifiUnConnect() { unconnected++; }
        @Override public void notifyWifiLost() { lost++; }
    }

    @Test
    public void attachReportsTheStateAndBroadcastsReachListeners() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiConnectView model = ServiceLocator.getInstance().getService(WifiConnectView.class);
        Recorder recorder = new Recorder();
        model.addListener(recorder);

        model.onAttach();
        assertEquals(1, recorder.unconnected);
        assertEquals(2, NetworkUtil.getInt("network_state"));

        wifi.setWifiEnabled(false);
        context.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        // Under Robolectric the broadcast receiver runs only when the main looper is idled, so the
        // counters are read after this step.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, recorder.lost);
        assertEquals(3, NetworkUtil.getInt("network_state"));
        // Closes the attach and destroy pair opened by onAttach above.
        model.onDestroy();
    }
}
