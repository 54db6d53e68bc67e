package com.weather.app.main.air;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;

import app.weather.citydb.AdcodeDatabase;
import standin.server.AppServer;
import testsupport.WeatherServer;

/** Air quality: a pull asks the server for the city and fills the pollutant values. */
@RunWith(RobolectricTestRunner.class)
public class AirQualityActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = WeatherServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pullFillsThePollutantsFromTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirQualityActivity.class);
        intent.putExtra(AirQualityActivity.EXTRA_AREA_BEAN, AdcodeDatabase.getInstance().findAreaByCode(320102));
        ActivityController<AirQualityActivity> controller = Robolectric.buildActivity(AirQualityActivity.class, intent).setup();
        AirQualityActivity activity = controller.get();
        activity.refreshLayout.autoRefresh();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(activity.tvPm25.getText().toString().isEmpty());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
