package com.alvaza.cmwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.StatKeys;
import app.util2.NetworkUtil;

/** The Wi-Fi start: consent bar, permissions, splash ad time, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void agreeingLeadsToMainAndIsRemembered() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StatKeys.SPLASH_PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        splash.findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.getDelayTime()));

        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.alvaza.cmwifi.main.MainActivity", main.getComponent().getClassName());
        assertTrue(NetworkUtil.getBoolean("permissioned", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningEndsTheSplashAndAsksAgainNextTime() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        splash.findViewById(R.id.tv_no_agree).performClick();

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(NetworkUtil.getBoolean("permissioned", false));
    }
}
