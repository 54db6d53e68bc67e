/*
 * Runs the splash through its consent bar, its ad pause and the hand-off to the main screen, with
 * native graphics so that Screens.save can capture each stage. setUp starts an AppServer and
 * points both the config domain and the speed URL system properties at it. tearDown clears both
 * properties and stops the server, so each test gets its own. The agree path idles for
 * getDelayTime until the splash starts MainActivity, then builds that activity from the captured
 * intent to check its pager and tabs. The decline path checks that nothing starts and that no
 * consent is stored.
 */
package com.alvaza.cmwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.annotation.GraphicsMode;

import app.config.StatKeys;
import app.config3.RemoteConfigImpl;
import app.services.ServiceLocator;
import app.task.model.TaskInfo;
import app.util.ConfigSource;
import app.wifi.WifiFragment;
import com.alvaza.cmwifi.bean.SpeedHelper;
import com.alvaza.cmwifi.main.MainActivity;
import com.alvaza.cmwifi.main.setting.AboutActivity;
import standin.server.AppServer;
import testsupport.MainLooper;
import testsupport.Screens;
import app.util2.NetworkUtil;

/** The Wi-Fi start: consent bar, permissions, splash ad time, then the main screen, with the app's config from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(0, null);
        System.setProperty(ConfigSource.DOMAIN_PROPERTY, server.getDomain());
        System.setProperty(SpeedHelper.URL_PROPERTY, server.getSpeedUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(ConfigSource.DOMAIN_PROPERTY);
        System.clearProperty(SpeedHelper.URL_PROPERTY);
        server.stop();
    }

    @Test
    public void agreeingLeadsToMainAndIsRemembered() throws Exception {
        // Permissions are granted first, so the agree tap is not held up by permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StatKeys.SPLASH_PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.save(splash, "wifi-1-splash");

        splash.findViewById(R.id.tv_agree).performClick();
        // One idle after the tap puts exactly one child, the ad, into the container before the
        // delay has passed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, splash.getContainer().getChildCount()); // the splash ad
        Screens.save(splash, "wifi-2-splash-ad");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.getDelayTime()));

        // The launch is read from the splash's own shadow, so it is the one the splash made when
        // its delay ran out.
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.alvaza.cmwifi.main.MainActivity", main.getComponent().getClassName());
        // The permissioned preference stores the consent; the decline test finds it false.
        assertTrue(NetworkUtil.getBoolean("permissioned", false));
        assertTrue(splash.isFinishing());
        // the consent's init fetched the remote config from the server
        RemoteConfigImpl config = (RemoteConfigImpl) ServiceLocator.getInstance().get(TaskInfo.class);
        MainLooper.waitFor(3000, () -> config.channelConfigs != null && config.findSettings(splash.getPackageName()) != null);
        assertTrue(config.findSettings(splash.getPackageName()) != null);

        // the main screen: Wi-Fi, weather and the last tab (settings, as no video placement is configured)
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Idling lets the main screen run its posted setup before the pager and tabs are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = home.findViewById(R.id.view_pager);
        // Three pages means no video tab was added for the middle or last slot.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof WifiFragment);
        Screens.save(home, "wifi-3-main");
        ViewGroup tabs = home.findViewById(R.id.tab_layout);
        assertEquals(home.getString(R.string.tab_wifi), ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(home.getString(R.string.tab_me), ((TextView) tabs.getChildAt(2)).getText().toString());

        // the drawer's contact row opens the about page
        home.findViewById(R.id.tv_contact_us).performClick();
        // The launch is recorded during the click, so no idle is needed before reading it.
        assertEquals(AboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningEndsTheSplashAndAsksAgainNextTime() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Declining finishes the splash without launching anything.
        splash.findViewById(R.id.tv_no_agree).performClick();

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // false here means either no value or false was stored; either way the consent bar shows
        // again on the next start.
        assertFalse(NetworkUtil.getBoolean("permissioned", false));
    }
}
