package com.weather.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.annotation.GraphicsMode;

import com.amap.api.location.AMapLocation;
import com.weather.app.main.home.HomeFragment;

import app.core.ComponentRegistry;
import app.location.LocationManager2;
import app.location.LocationService;
import app.util.ConfigSource;
import app.util2.NetworkUtil;
import lib.base.utils.NetworkUtils;
import lib.wallpaper.PreviewWallpaperService;
import lib.wallpaper.api.PermissionManager;
import standin.server.AppServer;
import testsupport.MainLooper;
import testsupport.Screens;
import testsupport.WeatherServer;

/**
 * The weather start: consent dialog, permissions, splash ad time, then the main screen, which
 * locates and shows the located city's weather from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = WeatherServer.start();
        // as in a new process, the app learns its server from app.domain once the splash has passed
        NetworkUtils.setDomain(null);
        System.setProperty(ConfigSource.DOMAIN_PROPERTY, server.getDomain());
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty(ConfigSource.DOMAIN_PROPERTY);
        server.stop();
    }

    @Test
    public void agreeingLeadsToMainAndIsRemembered() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new SplashActivity().getPermissions());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.save(splash, "weather-1-splash");

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, splash.getAdContainer().getChildCount()); // the splash ad
        Screens.save(splash, "weather-2-splash-ad");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.getSplashDuration()));

        Intent main = startedMain(splash);
        assertEquals("com.weather.app.MainActivity", main.getComponent().getClassName());
        assertTrue(NetworkUtil.getBoolean("permissioned", false));

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = home.findViewById(R.id.view_pager);
        // the city pager (a page per saved city; none yet on a first start, which locates first)
        assertTrue(pager.getAdapter() != null && !home.isFinishing());
        locatedCityShowsItsWeather(home);
        Screens.save(home, "weather-3-main");
    }

    @Test
    public void refusedPermissionsStillLeadToMainAndItsWeatherButAskForConsentAgain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the system's permission dialog answers "deny"
        androidx.fragment.app.Fragment request = splash.getSupportFragmentManager().findFragmentByTag("permission_request");
        String[] asked = splash.getPermissions();
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        request.onRequestPermissionsResult(1, asked, denied);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.getSplashDuration()));

        Intent main = startedMain(splash);
        assertEquals("com.weather.app.MainActivity", main.getComponent().getClassName());
        assertFalse(NetworkUtil.getBoolean("permissioned", false));
        locatedCityShowsItsWeather(Robolectric.buildActivity(MainActivity.class, main).setup().get());
    }

    /** The device's location fix reaches the AMap listener: the located city gets its page, filled from the server. */
    private static void locatedCityShowsItsWeather(MainActivity home) throws InterruptedException {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(32.05);
        fix.setLongitude(118.80);
        fix.setAdCode("320102");
        fix.setDistrict("玄武区");
        ((LocationManager2) ComponentRegistry.getInstance().get(LocationService.class)).locationListener.onLocationChanged(fix);
        MainLooper.idleUntil(() -> cityPage(home) != null && cityPage(home).mLl15daysLayout.getChildCount() > 0);
        HomeFragment page = cityPage(home);
        assertEquals(1, home.viewPager.getAdapter().getCount());
        assertTrue(page.mLl15daysLayout.getChildCount() > 0); // the 15 days
        assertFalse(page.headerView.tvTemperature.getText().toString().isEmpty());
    }

    private static HomeFragment cityPage(MainActivity home) {
        return (HomeFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().orElse(null);
    }

    /**
     * The first open of a day offers the app's live wallpaper through the system's preview page;
     * once the system runs it as the applied wallpaper, the success is reported.
     */
    @Test
    public void firstOpenOfTheDayOffersTheLiveWallpaperAndReportsItSet() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.goToMain();

        Intent preview = shadowOf(splash).getNextStartedActivity(); // the latest, after the main screen
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(splash, PreviewWallpaperService.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // what the wallpaper's engine records when the system runs it as the applied wallpaper
        PermissionManager.setApplied(RuntimeEnvironment.getApplication(), true);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    /** The first open of a day also opens the system's wallpaper preview, after the main screen. */
    private static Intent startedMain(SplashActivity splash) {
        Intent intent;
        do {
            intent = shadowOf(splash).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }
}
