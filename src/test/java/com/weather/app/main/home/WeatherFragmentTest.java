/*
 * Saves two cities, 320102 and 440305, through the registry's AreaContract. It then hosts
 * WeatherFragment in a bare activity and checks that its pager has one page per saved city. A
 * local weather server runs for each test. tearDown destroys the controller, so the test must set
 * it before it ends.
 */
package com.weather.app.main.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.ComponentRegistry;
import app.weather.area.AreaContract;
import app.weather.citydb.AdcodeDatabase;
import standin.server.AppServer;
import testsupport.MainLooper;
import testsupport.WeatherServer;

/** The weather tab of the Wi-Fi program: a page per saved city. */
@RunWith(RobolectricTestRunner.class)
public class WeatherFragmentTest {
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


    @Test
    public void savedCitiesEachGetAPage() throws Exception {
        AreaContract areas = ComponentRegistry.getInstance().get(AreaContract.class);
        areas.addCity(AdcodeDatabase.getInstance().findAreaByCode(320102));
        areas.addCity(AdcodeDatabase.getInstance().findAreaByCode(440305));
        // Runs the main looper so work queued by addCity finishes before the fragment is built and
        // reads the list.
        MainLooper.run(200);

        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        WeatherFragment tab = WeatherFragment.newInstance();
        // commitNow attaches the fragment at once; the following run lets it fill its pager.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        MainLooper.run(200);
        // Two distinct codes were added, so the adapter must report two pages.
        assertEquals(2, tab.viewPager.getAdapter().getCount());
    }
}
