package com.weather.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.weather.app.utils.ToastUtils;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.core.ComponentRegistry;
import app.location.LocationManager2;
import app.location.LocationService;
import app.weather.area.AreaContract;
import app.weather.citydb.AdcodeDatabase;
import standin.server.AppServer;
import testsupport.WeatherServer;

/** The weather home: a page per saved city, weather from the stand-in server; on a first start its toast says it locates, then that it has. */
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

    @Test
    public void firstStartSaysLocatingUntilTheFixThenThatItLocated() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("skip_to_air", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity home = controller.get();
        assertEquals(home.getString(R.string.in_location), toast(home));

        AMapLocation fix = new AMapLocation("gps");
        fix.setAdCode("320102");
        fix.setDistrict("玄武区");
        fix.setLatitude(32.05);
        fix.setLongitude(118.8);
        ((LocationManager2) ComponentRegistry.getInstance().get(LocationService.class)).locationListener.onLocationChanged(fix);
        assertEquals(home.getString(R.string.location_success), toast(home));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertNull(toast(home));
        controller.pause().stop().destroy();
    }

    /** The text of the in-screen toast (ToastUtils), or null when none shows. */
    private static String toast(MainActivity home) {
        TextView toast = home.findViewById(ToastUtils.toastViewId);
        return toast == null ? null : toast.getText().toString();
    }
}
