/*
 * Hosts WifiFragment in a bare AppCompatActivity and drives it through Robolectric's shadow
 * WifiManager and ConnectivityManager. Each test sets scan results or connection state, sends the
 * system broadcast, and idles the main looper so the broadcast and any posted work run before the
 * adapter is read. The adapter's rows are checked by view type: the status card at 0, then tools,
 * ad, and one TYPE_CONNECTED row per scanned network. ServiceLocator is cleared before each test,
 * and the pull-to-refresh tests cover Wi-Fi off and a refused location permission.
 */
package app.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.bean.WifiBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import app.ads.api.AdConfigManager;
import app.config.StatKeys;
import app.services.ServiceLocator;
import app.util2.WifiUtils;
import wifi.list.adapter.WifiListAdapter;

/**
 * The Wi-Fi home tab: scan results fill the list strongest first, after the status card, the tools
 * row and the ad; the card follows connect and disconnect; a pull with Wi-Fi off only toasts.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiFragmentTest {
    /**
     * The application's Wi-Fi manager; its shadow controls the enabled state, scan results and
     * connection info.
     */
    private WifiManager wifi;

    @Before
    public void setUp() {
        // Cleared so each test starts with newly created services.
        ServiceLocator.instance = null;
        wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    private WifiFragment open() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WifiFragment fragment = new WifiFragment();
        // commitNow attaches the fragment synchronously so requireView works at once; idling then
        // runs the work posted during creation.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static ScanResult scan(String ssid, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.level = level;
        // Every fake network reports WPA2 security.
        result.capabilities = "[WPA2-PSK-CCMP]";
        return result;
    }

    @Test
    public void scanResultsAreListedStrongestFirst() {
        wifi.setWifiEnabled(true);
        WifiFragment fragment = open();
        shadowOf(wifi).setScanResults(Arrays.asList(scan("far", -80), scan("near", -40), scan("middle", -60)));
        // The fragment reads the new results only after the SCAN_RESULTS_AVAILABLE broadcast,
        // which idling the looper delivers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = fragment.requireView().findViewById(R.id.recycle_view);
        WifiListAdapter adapter = (WifiListAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Only network rows are read. A fresh holder bound at position i shows the name the
            // adapter holds there.
            if (adapter.getItemViewType(i) == WifiListAdapter.TYPE_CONNECTED) {
                RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, WifiListAdapter.TYPE_CONNECTED);
                adapter.onBindViewHolder(holder, i);
                names.add(((WifiListAdapter.WifiConnectHolder) holder).getName().getText().toString());
            }
        }
        // Signal levels of -40, -60 and -80 dBm: the least negative is strongest, so "near" comes
        // first.
        assertEquals(Arrays.asList("near", "middle", "far"), names);
    }

    /**
     * Sets the given scan results, broadcasts their arrival, and idles so the list reflects them
     * before returning.
     */
    private static void scanned(ScanResult... results) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(results));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WifiListAdapter adapterOf(WifiFragment fragment) {
        return (WifiListAdapter) ((RecyclerView) fragment.requireView().findViewById(R.id.recycle_view)).getAdapter();
    }

    @Test
    public void scansKeepTheToolsRowAndTheAdRowItsAd() {
        wifi.setWifiEnabled(true);
        WifiFragment fragment = open();
        WifiListAdapter adapter = adapterOf(fragment);
        // Asks the ad manager to run the main placement's load check.
        ServiceLocator.getInstance().get(AdConfigManager.class).checkPlacementLimit("view_ad_main", "splash", 315, 0);
        shadowOf(Looper.getMainLooper()).idle(); // the load adds the ad row

        scanned(scan("far", -80), scan("near", -40));
        // A second, larger scan replaces the network rows instead of adding to them: three results
        // give exactly three TYPE_CONNECTED rows, and the tools and ad rows stay in place.
        scanned(scan("far", -80), scan("near", -40), scan("middle", -60));

        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) types.add(adapter.getItemViewType(i));
        assertEquals(Arrays.asList(WifiListAdapter.TYPE_WIFI_ITEM, WifiListAdapter.TYPE_TOOLS, WifiListAdapter.TYPE_AD,
                WifiListAdapter.TYPE_CONNECTED, WifiListAdapter.TYPE_CONNECTED, WifiListAdapter.TYPE_CONNECTED), types);
        RecyclerView list = fragment.requireView().findViewById(R.id.recycle_view);
        // Measuring and laying out at 1080 by 10000 px binds every row to a real holder, so
        // position 2, the ad row, can be checked for exactly one ad view in its frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        assertEquals(1, ((WifiListAdapter.AdHolder) list.findViewHolderForAdapterPosition(2)).getFlAd().getChildCount());
    }

    @Test
    public void statusCardShowsNotConnectedAfterADisconnect() {
        wifi.setWifiEnabled(true);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected Wi-Fi network, with connection info naming HomeNet at -45 dBm.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setRssi(-45);
        shadowOf(wifi).setConnectionInfo(info);
        WifiFragment fragment = open();
        scanned(scan("HomeNet", -45), scan("cafe", -60));
        WifiListAdapter adapter = adapterOf(fragment);
        RecyclerView list = fragment.requireView().findViewById(R.id.recycle_view);
        WifiListAdapter.WifiItemHolder head =
                (WifiListAdapter.WifiItemHolder) adapter.onCreateViewHolder(list, WifiListAdapter.TYPE_WIFI_ITEM);
        // Position 0 is the status card; its connected-state text is kept for comparison after the
        // disconnect.
        adapter.onBindViewHolder(head, 0);
        assertEquals("HomeNet", head.getName().getText().toString());
        String connectedState = head.getStateText().getText().toString();

        // A null active network plus CONNECTIVITY_ACTION simulates a disconnect; the same holder
        // is then rebound to pick up the new state.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        adapter.onBindViewHolder(head, 0);

        // The card must show the text for state 0, differ from the connected text, and hide the
        // boost layout.
        assertEquals(WifiUtils.getWifiStateBean(0).getState(), head.getStateText().getText().toString());
        assertNotEquals(connectedState, head.getStateText().getText().toString());
        assertEquals(android.view.View.GONE, head.getBoostLayout().getVisibility());
    }

    @Test
    public void pullWithWifiOffAsksToTurnItOn() {
        wifi.setWifiEnabled(false);
        WifiFragment fragment = open();
        SmartRefreshLayout refresh = fragment.requireView().findViewById(R.id.smart_layout);

        // Starts a pull from code; idling 2 s of looper time lets the refresh start and its
        // handlers run.
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(fragment.getString(R.string.plase_open_connect_wifi), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullWithTheLocationPermissionRefusedStopsRefreshing() {
        wifi.setWifiEnabled(true);
        WifiFragment fragment = open();
        SmartRefreshLayout refresh = fragment.requireView().findViewById(R.id.smart_layout);

        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A denial result for request code 100 must bring the refresh layout back to its idle None
        // state.
        fragment.onRequestPermissionsResult(100, StatKeys.REQUIRED_PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(RefreshState.None, refresh.getState());
    }
}
