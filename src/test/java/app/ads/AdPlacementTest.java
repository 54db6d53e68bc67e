/*
 * Robolectric tests of AdConfigManager as reached through ServiceLocator. Each test gets a fresh
 * manager and registers one AdListener that logs loaded, failed and closed events with the ad's
 * network name. The tests then drive placements through a request, a main-looper idle, and a show
 * or bind. The cases cover a view ad bound into containers, a page ad opened as an activity and
 * then closed, placements switched off by JSON config, and a failed load retried with a new id.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.ads.api.AdConfigManager;
import app.ads.api.AdSpec;
import app.services.ServiceLocator;
import app.ads.express.AdListener;
import cm.tt.cmmediationchina.view.NativeInterstitialAdActivity;

/** The placement manager: view ads, page ads, config switches, failures. */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementTest {

    private AdConfigManager manager;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        ServiceLocator.instance = null; // the manager the screens ask, fresh for each test
        manager = ServiceLocator.getInstance().get(AdConfigManager.class);
        // The listener is the only way results are observed: each callback appends one string to
        // events, so the asserts compare the whole ordered history.
        manager.addListener(new AdListener() {
            @Override
            public void onAdLoaded(@NonNull AdSpec adSpec, Object payload) {
                events.add("loaded " + adSpec.getNetworkName());
            }

            @Override
            public void onAdFailed(@NonNull AdSpec adSpec, int errorCode, Object extra) {
                events.add("failed " + adSpec.getNetworkName());
            }

            @Override
            public void onAdClosed(@NonNull AdSpec adSpec, Object extra) {
                events.add("closed " + adSpec.getNetworkName());
            }
        });
    }

    /**
     * Runs every task queued on Robolectric's main looper; loads and their callbacks in these
     * tests land only after this call.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void viewAdIsBoundIntoContainer() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);

        // Before any request, binding is expected to return false; the limit check that follows is
        // what starts the load, and the placement stays blocked while that load is in flight.
        assertFalse(manager.bindPlacement("view_ad_main", container));
        assertTrue(manager.checkPlacementLimit("view_ad_main", "splash", 315, 0));
        assertTrue(manager.isPlacementBlocked("view_ad_main"));
        idle();

        // After the idle, exactly one load has finished, and isPlacementEnabled shows a loaded ad
        // waiting to be shown.
        assertEquals("[loaded view_ad_main]", events.toString());
        assertTrue(manager.isPlacementEnabled("view_ad_main"));
        assertTrue(manager.bindPlacement("view_ad_main", container));
        assertEquals(1, container.getChildCount());
        // shown once: no loaded ad waits, a rebind shows the same ad again
        assertFalse(manager.isPlacementEnabled("view_ad_main"));
        FrameLayout again = new FrameLayout(activity);
        // The ad already shown moves to the new container, leaving the first container with no
        // children.
        assertTrue(manager.bindPlacement("view_ad_main", again));
        assertEquals(0, container.getChildCount());
        assertEquals(1, again.getChildCount());
        // isTestPlacement is expected to also clear the container bound last: afterwards again has
        // no children.
        assertTrue(manager.isTestPlacement("view_ad_main"));
        assertEquals(0, again.getChildCount());
    }

    @Test
    public void pageAdIsOpenedAndClosed() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // With nothing loaded yet, opening the page is refused; matchesPlacement is expected to
        // start the load that the idle then completes.
        assertFalse(manager.openAdPage(activity, "page_ad_exit", "main"));
        manager.matchesPlacement("page_ad_exit", "splash");
        idle();

        assertTrue(manager.openAdPage(activity, "page_ad_exit", "main"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The manager starts NativeInterstitialAdActivity, and the test builds that activity from
        // the very same intent so it gets the extras the manager put in.
        assertEquals(NativeInterstitialAdActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<NativeInterstitialAdActivity> page =
                Robolectric.buildActivity(NativeInterstitialAdActivity.class, intent).setup();
        assertFalse(page.get().isFinishing());

        // Finishing and then destroying the page is expected to produce one closed event after the
        // loaded one.
        page.get().finish();
        page.pause().stop().destroy();
        assertEquals("[loaded page_ad_exit, closed page_ad_exit]", events.toString());
    }

    @Test
    public void placementSwitchedOffIsNotRequested() throws Exception {
        // enable set to false in the JSON switches the placement off, so matchesPlacement refuses
        // it.
        manager.setJson(new JSONObject("{\"page_ad_back\":{\"enable\":false}}"));
        assertFalse(manager.matchesPlacement("page_ad_back", "splash"));
        // With an empty config and debug mode off, view_ad_main is expected to go unrequested as
        // well: the check returns false, nothing is blocked and no listener call happens.
        manager.setJson(new JSONObject());
        manager.setDebugMode(false);
        assertFalse(manager.checkPlacementLimit("view_ad_main", "splash", 315, 0));
        idle();

        assertFalse(manager.isPlacementBlocked("view_ad_main"));
        assertFalse(manager.isPlacementEnabled("page_ad_back"));
        assertFalse(manager.isPlacementEnabled("view_ad_main"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void failedLoadIsReportedAndCanBeRetried() throws Exception {
        // An empty id is expected to make the load fail: one failed event, nothing blocked and no
        // ad ready.
        manager.setJson(new JSONObject("{\"view_ad_result\":{\"id\":\"\"}}"));
        assertTrue(manager.checkPlacementLimit("view_ad_result", "splash", 350, 0));
        idle();

        assertEquals("[failed view_ad_result]", events.toString());
        assertFalse(manager.isPlacementBlocked("view_ad_result"));
        assertFalse(manager.isPlacementEnabled("view_ad_result"));

        // Once an id is set, resolvePlacement returns it and a second check loads; the new result
        // sits at index 1, after the failure at index 0.
        manager.setJson(new JSONObject("{\"view_ad_result\":{\"id\":\"945001\"}}"));
        assertEquals("945001", manager.resolvePlacement("view_ad_result"));
        assertTrue(manager.checkPlacementLimit("view_ad_result", "splash", 350, 0));
        idle();
        assertNotNull(events.get(1));
        assertEquals("loaded view_ad_result", events.get(1));
    }
}
