/*
 * Starts FifteenDayActivity for area code 320102 with day index 2 against a local weather server,
 * then runs the main looper so the forecast can arrive. It checks that the pager sits on page 2
 * and that page's temperature is filled. It then checks that tapping that page's almanac row
 * starts CalendarDetailActivity. The server is started before and stopped after each test, so
 * every run gets its own answers.
 */
package com.weather.app.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.weather.app.main.calendar.CalendarDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.weather.citydb.AdcodeDatabase;
import standin.server.AppServer;
import testsupport.MainLooper;
import testsupport.WeatherServer;

/** The 15-day page opens at the day asked for and shows that day from the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class FifteenDayActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server; tearDown stops it even when an assertion fails, because
        // @After always runs.
        server = WeatherServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensAtTheDayAndShowsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FifteenDayActivity.class);
        intent.putExtra(FifteenDayActivity.EXTRA_AREA, AdcodeDatabase.getInstance().findAreaByCode(320102));
        intent.putExtra(FifteenDayActivity.EXTRA_DAY, 2);
        ActivityController<FifteenDayActivity> controller = Robolectric.buildActivity(FifteenDayActivity.class, intent).setup();
        // Runs the main looper with 2000 as its bound, so the server's answer can reach the pages
        // before the asserts read them.
        MainLooper.run(2000);
        FifteenDayActivity activity = controller.get();
        assertEquals(2, activity.getPosition());
        // Asks the adapter for position 2, the same index passed as EXTRA_DAY, and reads that
        // day's fragment.
        DayDetailFragment day = (DayDetailFragment) activity.viewPager.getAdapter().instantiateItem(activity.viewPager, 2);
        assertFalse(day.tvTemperature.getText().toString().isEmpty());

        // the day's almanac row, holding its date and its good and bad deeds, opens that day's almanac
        assertTrue(day.llCalendar.getHeight() > 0);
        // The application shadow records the intent this click starts, and getNextStartedActivity
        // hands it back below.
        day.llCalendar.performClick();
        Intent almanac = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CalendarDetailActivity.class.getName(), almanac.getComponent().getClassName());
        // Tearing the activity down and idling the main looper runs its queued work now, rather
        // than in a later test.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
