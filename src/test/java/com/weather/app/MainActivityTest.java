/*
 * Starts MainActivity under Robolectric with the weather test server running, and steers location
 * by calling the LocationManager2 listener directly with hand-built AMap fixes. One test saves two
 * cities first and expects a page for each and no location request. The other starts with no city
 * and sends a failing fix. It then follows the started LocationActivity through its failure and
 * retry dialogs, sends a good fix and waits for the home pager to gain the located city's page.
 */
package com.weather.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.weather.app.main.location.LocationActivity;
import com.weather.app.utils.ToastUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import app.core.ComponentRegistry;
import app.location.LocationManager2;
import app.location.LocationService;
import app.weather.area.AreaContract;
import app.weather.citydb.AdcodeDatabase;
import standin.server.AppServer;
import testsupport.MainLooper;
import testsupport.WeatherServer;

/**
 * The weather home: a page per saved city, weather from the stand-in server; on the first run with
 * no city it locates, and a failed fix offers picking a city or trying again.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = WeatherServer.start();
    }

    @After
    public void tearDown() {
        // Pending main-looper work runs before the server stops, so nothing a test queued is left
        // to run against a stopped server.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }


    @Test
    public void savedCitiesEachGetAPage() throws Exception {
        AreaContract areas = ComponentRegistry.getInstance().get(AreaContract.class);
        areas.addCity(AdcodeDatabase.getInstance().findAreaByCode(320102));
        areas.addCity(AdcodeDatabase.getInstance().findAreaByCode(440305));
        // Runs the main looper for 200 ms so the two added cities are settled before MainActivity
        // starts.
        MainLooper.run(200);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The intent sets skip_to_air to false explicitly, unlike the bare launch in the second
        // test.
        intent.putExtra("skip_to_air", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainLooper.run(200);
        ViewPager pager = controller.get().viewPager;
        assertEquals(2, pager.getAdapter().getCount());
        // no location is asked for: no "Locating…" over the pages, the title bar shows
        assertNull(controller.get().findViewById(ToastUtils.toastViewId));
        assertEquals(View.VISIBLE, controller.get().mainTitleBar.getVisibility());
        controller.pause().stop().destroy();
    }

    /**
     * Builds a GPS fix for one fixed district; only the error code differs between calls, 12
     * taking the failure path and 0 the success path in the test below.
     */
    private static AMapLocation fix(int errorCode) {
        AMapLocation location = new AMapLocation("gps");
        location.setErrorCode(errorCode);
        location.setAdCode("320102");
        location.setDistrict("玄武区");
        return location;
    }

    @Test
    public void firstRunLocatesAndAFailureOffersARetry() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainLooper.run(200);
        MainActivity home = controller.get();
        // With no saved city, the title bar stays invisible and a locating toast view is added
        // while the first fix is awaited.
        assertEquals(View.INVISIBLE, home.mainTitleBar.getVisibility());
        assertEquals(home.getString(R.string.in_location), ((TextView) home.findViewById(ToastUtils.toastViewId)).getText().toString());

        LocationManager2 location = (LocationManager2) ComponentRegistry.getInstance().get(LocationService.class);
        location.locationListener.onLocationChanged(fix(12));
        MainLooper.run(200);
        assertEquals(View.VISIBLE, home.mainTitleBar.getVisibility());
        assertNull(home.findViewById(ToastUtils.toastViewId));
        // The failed fix starts LocationActivity; that intent is replayed into a new controller to
        // open the screen.
        Intent failed = shadowOf(home).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), failed.getComponent().getClassName());

        ActivityController<LocationActivity> locate = Robolectric.buildActivity(LocationActivity.class, failed).setup();
        MainLooper.run(200);
        LocationActivity page = locate.get();
        assertTrue(page.filedDialog.isShowing());
        // tv_reset on the failure dialog is the retry: clicking it swaps in the locating dialog.
        page.filedDialog.findViewById(R.id.tv_reset).performClick();
        MainLooper.run(200);
        assertTrue(page.locationDialog.isShowing());

        location.locationListener.onLocationChanged(fix(0));
        // Polls the main looper until the located city's page appears, rather than running for a
        // fixed time.
        MainLooper.idleUntil(() -> home.viewPager.getAdapter().getCount() == 1);
        assertFalse(page.locationDialog.isShowing());
        assertEquals(1, home.viewPager.getAdapter().getCount());
        // LocationActivity is torn down before MainActivity, the reverse of the order they started
        // in.
        locate.pause().stop().destroy();
        controller.pause().stop().destroy();
    }
}
