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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.annotation.GraphicsMode;

import app.util2.NetworkUtil;
import app.weather.citydb.AdcodeDatabase;
import lib.wallpaper.PreviewWallpaperService;
import lib.wallpaper.api.PermissionManager;
import testsupport.Screens;

/** The weather start: consent dialog, permissions, splash ad time, then the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {

    @Test
    public void agreeingLeadsToMainAndIsRemembered() {
        AdcodeDatabase.instance = null; // an earlier test's city database helper would skip creating "mycity" here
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
        Screens.save(home, "weather-3-main");
    }

    @Test
    public void refusedPermissionsStillLeadToMainButAskForConsentAgain() {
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
