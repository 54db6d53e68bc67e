/*
 * Tests the Wi-Fi list adapter on a plain RecyclerView in a Robolectric activity. Each test adds
 * beans, creates and binds rows by hand through row(), clicks a view, and reads the next started
 * intent from the activity's shadow. Covered are: scanned networks ordered by signal, a network
 * row opening its details and handing its scan result to the WifiConnectView service, the tools
 * row, the status card's buttons, and rows while canClick is false.
 */
package wifi.list.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.bean.WifiBean;
import com.alvaza.cmwifi.main.anim.CourseAnimActivity;
import com.alvaza.cmwifi.main.network.WifiInfoActivity;
import com.alvaza.cmwifi.main.security.SecurityScanActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.services.ServiceLocator;
import app.speed.WifiConnectView;
import app.util2.WifiUtils;

/** The Wi-Fi list: scanned networks in rows by signal, each row's click reaching its screen. */
@RunWith(RobolectricTestRunner.class)
public class WifiListAdapterTest {
    private Activity activity;
    private RecyclerView list;
    private WifiListAdapter adapter;
    /**
     * Returned by the listener's canClick(). Only rowsDoNothingWhileClicksAreNotAllowed sets it to
     * false, and that test expects no activity to start.
     */
    private boolean canClick = true;

    /**
     * Builds a scan result with a WPA2 capability string. Level is the signal in dBm, so -40 is
     * stronger than -80.
     */
    static ScanResult scan(String ssid, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.level = level;
        result.capabilities = "[WPA2-PSK-CCMP]";
        return result;
    }

    @Before
    public void setUp() {
        // Drops the locator kept by an earlier test, so the services that getInstance() returns
        // later in this test do not carry that test's state.
        ServiceLocator.instance = null;
        // setup() takes the activity through create, start and resume, and its shadow records each
        // intent it starts.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The list uses the activity as its context, so intents started from row views land in the
        // activity's shadow. The list is never attached to a window.
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new WifiListAdapter();
        adapter.setOnItemButtonClick(new WifiListAdapter.ClickListener() {
            @Override public void permissionClick() { }
            @Override public void menuClick() { }
            @Override public boolean canClick() { return canClick; }
        });
        list.setAdapter(adapter);
    }

    /**
     * Creates and binds a new holder for the position's view type. Because every call binds
     * afresh, calling it again after updateHead shows the changed head.
     */
    private RecyclerView.ViewHolder row(int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void scannedNetworksAreListedStrongestFirst() {
        // Levels -80, -60 and -40 go in unsorted, so strongest first gives near (-40), then middle
        // (-60), then far (-80).
        List<WifiBean> beans = WifiUtils.scanResultsToBeans(
                Arrays.asList(scan("far", -80), scan("near", -40), scan("middle", -60)));
        adapter.addData(beans);

        assertEquals(3, adapter.getItemCount());
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) {
            names[i] = ((WifiListAdapter.WifiConnectHolder) row(i)).getName().getText().toString();
        }
        assertEquals(Arrays.asList("near", "middle", "far"), Arrays.asList(names));
    }

    @Test
    public void networkRowOpensItsDetailsToConnect() {
        ScanResult result = scan("cafe", -50);
        adapter.addData(new WifiBean(3, result, false));

        row(0).itemView.performClick();

        // getNextStartedActivity removes and returns the oldest recorded intent, or returns null
        // when no activity was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WifiInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(WifiInfoActivity.TYPE_SCAN, next.getIntExtra(WifiInfoActivity.EXTRA_INFO_TYPE, 0));
        // assertSame requires the very ScanResult object passed in to reach the WifiConnectView
        // service.
        assertSame(result, ServiceLocator.getInstance().get(WifiConnectView.class).getScanResult());
    }

    @Test
    public void toolsRowCoolOpensTheCoolAnimation() {
        adapter.addData(new WifiBean(WifiListAdapter.TYPE_TOOLS));

        ((WifiListAdapter.ToolsHolder) row(0)).getCool().performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseAnimActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(CourseAnimActivity.EXTRA_TYPE, -1));
    }

    @Test
    public void statusCardBoostsTheConnectedNetworkOnly() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected Wi-Fi network, so the card's boost is clicked while
        // Wi-Fi counts as connected.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        adapter.addData(new WifiBean(WifiListAdapter.TYPE_WIFI_ITEM, scan("home", -45), true));
        WifiListAdapter.WifiItemHolder head = (WifiListAdapter.WifiItemHolder) row(0);
        assertEquals("home", head.getName().getText().toString());
        head.getBoostLayout().performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseAnimActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(11, next.getIntExtra(CourseAnimActivity.EXTRA_TYPE, -1));

        // not connected: the card's name opens no details
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network, the head is replaced, and row(0) rebinds it so the click below
        // reaches a holder that shows the new state.
        adapter.updateHead(WifiUtils.getWifiStateBean(2));
        ((WifiListAdapter.WifiItemHolder) row(0)).getWifiNameLayout().performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void statusCardToolsShowTheirWordsAndTheSafetyOneOpensTheScan() {
        adapter.addData(new WifiBean(WifiListAdapter.TYPE_WIFI_ITEM, scan("home", -45), true));
        WifiListAdapter.WifiItemHolder head = (WifiListAdapter.WifiItemHolder) row(0);
        // Each tool's text must be a direct child of that tool's clickable layout.
        assertSame(head.getNetSafeLayout(), head.getNetSafeText().getParent());
        assertSame(head.getTestSpeedLayout(), head.getLevelSubText().getParent());
        assertEquals(activity.getString(R.string.wifi_net_safe), head.getNetSafeText().getText().toString());

        head.getNetSafeLayout().performClick();

        assertEquals(SecurityScanActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsDoNothingWhileClicksAreNotAllowed() {
        canClick = false;
        adapter.addData(new WifiBean(3, scan("cafe", -50), false));

        row(0).itemView.performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
