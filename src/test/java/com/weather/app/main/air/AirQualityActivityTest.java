/*
 * Tests the air quality activity against a local weather server that is started before each test
 * and stopped after it. Both tests open the activity with the same area, looked up by code in the
 * city database. One test starts a pull on the refresh layout and checks that the PM2.5 value
 * fills from the server's reply. The other clicks the six pollutant rows in turn and checks that
 * each row starts the explanation activity with the matching title and a non-empty health text.
 */
package com.weather.app.main.air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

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

import com.weather.app.R;
import com.weather.app.main.aqi.AQIDescriptionActivity;

import app.weather.citydb.AdcodeDatabase;
import standin.server.AppServer;
import testsupport.WeatherServer;

/** Air quality: a pull asks the server for the city and fills the pollutant values; a pollutant row explains it. */
@RunWith(RobolectricTestRunner.class)
public class AirQualityActivityTest {
    /**
     * Shared by setUp and tearDown so that each test gets its own server and stops it again.
     */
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
        // Starts the pull in code, with no drag gesture.
        activity.refreshLayout.autoRefresh();
        // Always runs all 100 rounds rather than stopping early. Each round sleeps 20 ms of real
        // time and advances the looper 100 ms, so in total about 2 s of real time and 10 s of
        // looper time pass. This gives both the network reply and any delayed posts a chance to
        // run.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(activity.tvPm25.getText().toString().isEmpty());
        // Closes the activity and drains the looper, so callbacks posted during teardown run
        // inside this test and not in the next one.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachPollutantRowOpensItsExplanation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirQualityActivity.class);
        intent.putExtra(AirQualityActivity.EXTRA_AREA_BEAN, AdcodeDatabase.getInstance().findAreaByCode(320102));
        ActivityController<AirQualityActivity> controller = Robolectric.buildActivity(AirQualityActivity.class, intent).setup();
        // rows and titles are parallel arrays: rows[i] must be the row whose explanation is titled
        // titles[i], so their order must match.
        int[] rows = {R.id.rl_pm25, R.id.rl_pm10, R.id.rl_so2, R.id.rl_no2, R.id.rl_co, R.id.rl_o3};
        String[] titles = {"PM2.5", "PM10", "SO2", "NO2", "CO", "O3"};
        for (int i = 0; i < rows.length; i++) {
            // the row is as big as the pollutant's label and value it holds
            assertTrue(controller.get().findViewById(rows[i]).getHeight() > 0);
            controller.get().findViewById(rows[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Taking the next started intent consumes it, so each round sees only the intent its
            // own click started.
            Intent started = shadowOf(controller.get()).getNextStartedActivity();
            AQIDescriptionActivity page = Robolectric.buildActivity(AQIDescriptionActivity.class, started).setup().get();
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            assertFalse(((TextView) page.findViewById(R.id.tv_aqi_health)).getText().toString().isEmpty());
        }
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
