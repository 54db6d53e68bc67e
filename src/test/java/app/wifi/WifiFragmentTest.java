package app.wifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.bean.WifiBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.services.ServiceLocator;
import wifi.list.adapter.WifiListAdapter;

/** The Wi-Fi home tab: scan results fill the list strongest first; a pull with Wi-Fi off only toasts. */
@RunWith(RobolectricTestRunner.class)
public class WifiFragmentTest {
    private WifiManager wifi;

    @Before
    public void setUp() {
        ServiceLocator.instance = null;
        wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    private WifiFragment open() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WifiFragment fragment = new WifiFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static ScanResult scan(String ssid, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.level = level;
        result.capabilities = "[WPA2-PSK-CCMP]";
        return result;
    }

    @Test
    public void scanResultsAreListedStrongestFirst() {
        wifi.setWifiEnabled(true);
        WifiFragment fragment = open();
        shadowOf(wifi).setScanResults(Arrays.asList(scan("far", -80), scan("near", -40), scan("middle", -60)));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = fragment.requireView().findViewById(R.id.recycle_view);
        WifiListAdapter adapter = (WifiListAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == WifiListAdapter.TYPE_CONNECTED) {
                RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, WifiListAdapter.TYPE_CONNECTED);
                adapter.onBindViewHolder(holder, i);
                names.add(((WifiListAdapter.WifiConnectHolder) holder).getName().getText().toString());
            }
        }
        assertEquals(Arrays.asList("near", "middle", "far"), names);
    }

    @Test
    public void pullWithWifiOffAsksToTurnItOn() {
        wifi.setWifiEnabled(false);
        WifiFragment fragment = open();
        SmartRefreshLayout refresh = fragment.requireView().findViewById(R.id.smart_layout);

        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(fragment.getString(R.string.plase_open_connect_wifi), ShadowToast.getTextOfLatestToast());
    }
}
