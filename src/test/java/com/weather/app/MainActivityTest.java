package com.weather.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.ComponentRegistry;
import app.weather.area.AreaContract;
import app.weather.citydb.AdcodeDatabase;
import standin.server.AppServer;
import testsupport.WeatherServer;

/** The weather home: a page per saved city, weather from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = WeatherServer.start();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void savedCitiesEachGetAPage() throws Exception {
        AreaContract areas = ComponentRegistry.getInstance().get(AreaContract.class);
        areas.addCity(AdcodeDatabase.getInstance().findAreaByCode(320102));
        areas.addCity(AdcodeDatabase.getInstance().findAreaByCode(440305));
        idle();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("skip_to_air", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        ViewPager pager = controller.get().viewPager;
        assertEquals(2, pager.getAdapter().getCount());
        controller.pause().stop().destroy();
    }
}
