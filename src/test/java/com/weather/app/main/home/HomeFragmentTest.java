package com.weather.app.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.weather.app.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.weather.citydb.AdcodeDatabase;
import standin.server.AppServer;
import testsupport.WeatherServer;

/** One city's page: a refresh fills the header and the 15 day rows from the server, or toasts. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private AppServer server;
    private ActivityController<AppCompatActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = WeatherServer.start();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    private HomeFragment open() throws InterruptedException {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        HomeFragment page = HomeFragment.newInstance(0, AdcodeDatabase.getInstance().findAreaByCode(320102));
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return page;
    }

    @Test
    public void refreshFillsHeaderAndFifteenDays() throws Exception {
        HomeFragment page = open();
        assertFalse(page.headerView.tvTemperature.getText().toString().isEmpty());
        LinearLayout rows = page.mLl15daysLayout.findViewById(R.id.ll_days);
        assertEquals(15, rows.getChildCount());
    }

    @Test
    public void serverDownToasts() throws Exception {
        server.stop();
        HomeFragment page = open();
        assertEquals("\u5929\u6c14\u6570\u636e\u83b7\u53d6\u5931\u8d25...", ShadowToast.getTextOfLatestToast());
        assertEquals(0, page.mLl15daysLayout.getChildCount());
    }
}
