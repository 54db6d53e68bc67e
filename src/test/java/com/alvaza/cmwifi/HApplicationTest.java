/*
 * Exercises the app's post-consent initialisation against an AppServer whose domain is published
 * through the ConfigSource system property. Each test either taps agree on the splash or calls
 * initAfterPermission directly. It then polls with MainLooper.waitFor, for up to 3000 ms, until
 * the remote config or the server's logged events show the result. tearDown stops any running
 * server, clears the property and nulls two static singletons, so the next test builds them again.
 */
package com.alvaza.cmwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import org.json.JSONObject;

import app.config.StatKeys;
import app.config3.ProtectConfigImpl;
import app.config3.RemoteConfigImpl;
import app.core.ComponentRegistry;
import app.lib.util.Logger;
import app.services.ServiceLocator;
import app.task.model.TaskInfo;
import app.task.model.TaskSettings;
import app.util.ConfigSource;
import app.util3.ProcessUtils;
import app.weather.citydb.AdcodeDatabase;
import com.alvaza.cmwifi.main.network.WifiInfoActivity;
import standin.server.AppServer;
import testsupport.MainLooper;

/** After consent the app fetches its remote config from its server (without the server the defaults hold)
 * and sends the screens' events to its log URL. */
@RunWith(RobolectricTestRunner.class)
public class HApplicationTest {
    private AppServer server;

    @After
    public void tearDown() {
        // server is null when the test has already stopped it itself, as
        // serverDownLeavesTheDefaults does.
        if (server != null) {
            server.stop();
        }
        System.clearProperty(ConfigSource.DOMAIN_PROPERTY);
        // the weather registry and its city database hold this test's context
        ComponentRegistry.instance = null;
        AdcodeDatabase.instance = null;
    }

    private static RemoteConfigImpl remoteConfig() {
        // The TaskInfo service is cast to RemoteConfigImpl to reach its channelConfigs map and
        // findSettings.
        return (RemoteConfigImpl) ServiceLocator.getInstance().get(TaskInfo.class);
    }

    @Test
    public void consentFetchesAndAppliesTheRemoteConfig() throws Exception {
        server = new AppServer(0, null);
        System.setProperty(ConfigSource.DOMAIN_PROPERTY, server.getDomain());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The splash's permissions are granted up front, so the agree tap goes on to
        // initialisation without waiting on permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StatKeys.SPLASH_PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        splash.findViewById(R.id.tv_agree).performClick();
        // Idling for the splash's delay runs the consent's main-thread work; the poll that follows
        // covers work that ends after this idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.getDelayTime()));
        MainLooper.waitFor(3000, () -> remoteConfig().channelConfigs != null && remoteConfig().findSettings(pkg) != null);

        // the main-process part of the init ran too: push started each bound push service
        assertTrue(ProcessUtils.isMainProcess(RuntimeEnvironment.getApplication()));
        assertEquals(3, ShadowLog.getLogsForTag("push").size());
        TaskSettings channel = remoteConfig().findSettings(pkg);
        assertNotNull(channel);
        // The package's channel timeout must equal 30 minutes in milliseconds, the value this test
        // expects from the server's config.
        assertEquals(TimeUnit.MINUTES.toMillis(30), channel.getTimeout());
    }

    @Test
    public void serverDownLeavesTheDefaults() throws Exception {
        server = new AppServer(0, null);
        System.setProperty(ConfigSource.DOMAIN_PROPERTY, server.getDomain());
        // Stopping the server right after publishing its domain leaves the app pointed at an
        // address where nothing answers.
        server.stop();
        server = null;
        RemoteConfigImpl config = remoteConfig();
        // A stale entry is seeded so the test can see the init replace channelConfigs even though
        // the fetch cannot reach the server.
        config.channelConfigs = new HashMap<>();
        config.channelConfigs.put("stale", new ProtectConfigImpl());

        HApplication.getInstance().initAfterPermission();
        // Running the init twice checks that repeating it neither throws nor brings back the stale
        // entry.
        HApplication.getInstance().initAfterPermission();
        // The wait ends when the stale entry is gone or after 3000 ms; in the timeout case the
        // assert below fails.
        MainLooper.waitFor(3000, () -> config.findSettings("stale") == null);

        assertNull(config.findSettings("stale"));
    }

    @Test
    public void afterConsentAScreensEventReachesTheLogAndTheServer() throws Exception {
        server = new AppServer(0, null);
        System.setProperty(ConfigSource.DOMAIN_PROPERTY, server.getDomain());
        HApplication.getInstance().initAfterPermission();

        Robolectric.buildActivity(WifiInfoActivity.class).setup(); // the Wi-Fi details page reports its show
        MainLooper.waitFor(3000, () -> server.getLoggedEvents().stream().anyMatch(e -> "details".equals(e.optString("category"))));

        // The newest local event is the last in Logger's list, and it must be the details page's
        // show event.
        JSONObject local = Logger.getEvents().get(Logger.getEvents().size() - 1);
        assertEquals("details/show", local.getString("category") + "/" + local.getString("action"));
        assertTrue(server.getLoggedEvents().stream().anyMatch(e ->
                "details".equals(e.optString("category")) && "show".equals(e.optString("action"))));
    }
}
