/*
 * Checks the almanac detail activity. Every test opens it through the open helper, which asserts
 * that the intent targets this activity, builds it and waits until its title date is filled. The
 * page is reached three ways: the home screen consuming a queued calendar alert, the static start
 * method given a date, and a click on a forecast day. Tests compare the title, lunar date, pillars
 * and suitable/taboo lists, step days with the arrows, and drive the network time check through
 * the JVM's HTTP proxy properties. tearDown destroys the page that open stored, drains the looper,
 * clears the proxy properties and stops the server.
 */
package com.weather.app.main.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.weather.app.MainActivity;
import com.weather.app.R;
import com.weather.app.main.home.DayDetailFragment;
import com.weather.app.main.home.FifteenDayActivity;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.ComponentRegistry;
import app.core.alert.AlertQueue;
import app.weather.citydb.AdcodeDatabase;
import scene.display.SceneParams;
import standin.server.AppServer;
import testsupport.MainLooper;
import testsupport.WeatherServer;

/** The almanac page: opened from the home by the almanac pop-up's alert and from a forecast day, a day's lunar date, pillars and suitable/taboo, stepping days, the clock reminder. */
@RunWith(RobolectricTestRunner.class)
public class CalendarDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppServer server;
    /**
     * Stored by open, so tearDown closes whichever page the test opened last.
     */
    private ActivityController<CalendarDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = WeatherServer.start();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    private CalendarDetailActivity open(Intent intent) throws InterruptedException {
        assertEquals(CalendarDetailActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(CalendarDetailActivity.class, intent).setup();
        CalendarDetailActivity page = controller.get();
        // The page fills its title date asynchronously; an empty title means the day has not
        // loaded yet.
        MainLooper.idleUntil(() -> page.mTvTitleDate.length() > 0);
        return page;
    }

    private static void step(View arrow, CalendarDetailActivity page, String title) throws InterruptedException {
        arrow.performClick();
        // Waits for the expected title and then asserts it, so a wait that ends without a match
        // fails with both dates shown.
        MainLooper.idleUntil(() -> page.mTvTitleDate.getText().toString().equals(title));
        assertEquals(title, page.mTvTitleDate.getText().toString());
    }

    private CalendarDetailActivity openDay(int year, int month, int day) throws InterruptedException {
        // GregorianCalendar months are zero-based, hence month - 1. Noon keeps the instant well
        // inside the intended day. For example, (2021, 2, 12) becomes 12 February 2021 at 12:00
        // local time.
        CalendarDetailActivity.start(app, new GregorianCalendar(year, month - 1, day, 12, 0).getTimeInMillis());
        return open(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void almanacAlertOnTheHomeOpensToday() throws Exception {
        SceneParams alert = new SceneParams();
        alert.scene = AlertQueue.PULL_CALENDAR;
        // Queued before the home is built, so the home finds the alert when it starts.
        ComponentRegistry.getInstance().get(AlertQueue.class).enqueue(alert);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // Skips the other activities the home starts until it reaches the almanac page. If none
        // matches, getNextStartedActivity returns null and the loop condition throws.
        do {
            started = shadowOf(home.get()).getNextStartedActivity();
        } while (!started.getComponent().getClassName().equals(CalendarDetailActivity.class.getName()));
        home.pause().stop().destroy();

        // today is one of the bundled days (2020-07-15 .. 2030-12-31); the arrows keep the page's bounds (2020-07-15 .. 2021-08-04)
        CalendarDetailActivity page = open(started);
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日", Locale.ENGLISH).format(new Date()), page.mTvTitleDate.getText().toString());
        assertFalse(page.mTvGoodDate.getText().toString().isEmpty());
        assertTrue(page.mIvLastDate.isClickable());
        assertFalse(page.mIvNextDate.isClickable());
    }

    @Test
    public void aDayShowsItsLunarDatePillarsAndSuitableTaboo() throws Exception {
        CalendarDetailActivity page = openDay(2021, 2, 12); // the lunar new year of 辛丑
        assertEquals("2021年02月12日", page.mTvTitleDate.getText().toString());
        assertEquals("正月初一", page.mTvCenterDate.getText().toString());
        assertEquals("辛丑（牛）年  庚寅月  辛卯日", page.mTvLunarCalendar.getText().toString());
        // a 除 day of the twelve officers
        assertEquals("除服 疗病 扫舍 沐浴 祭祀 祈福", page.mTvGoodDate.getText().toString());
        assertEquals("求官 上任 开张 嫁娶 远行", page.mTvBadDate.getText().toString());
    }

    @Test
    public void aForecastDayOpensItsAlmanac() throws Exception {
        Intent intent = new Intent(app, FifteenDayActivity.class);
        intent.putExtra(FifteenDayActivity.EXTRA_AREA, AdcodeDatabase.getInstance().findAreaByCode(320102));
        // The same index 2 is used for the extra and for the pager position below, so the fragment
        // clicked is the one for that day.
        intent.putExtra(FifteenDayActivity.EXTRA_DAY, 2);
        ActivityController<FifteenDayActivity> days = Robolectric.buildActivity(FifteenDayActivity.class, intent).setup();
        // Waits until the adapter has more than two pages, so position 2 exists.
        MainLooper.idleUntil(() -> days.get().viewPager.getAdapter() != null && days.get().viewPager.getAdapter().getCount() > 2);
        // instantiateItem returns the fragment at position 2 without swiping the pager to it.
        DayDetailFragment day = (DayDetailFragment) days.get().viewPager.getAdapter().instantiateItem(days.get().viewPager, 2);
        // Waits until the day's suitable text is longer than two characters before clicking, so
        // the comparison below has real content.
        MainLooper.idleUntil(() -> day.tvCalendarSuitable.length() > 2);
        day.llCalendar.performClick();

        CalendarDetailActivity page = open(shadowOf(app).getNextStartedActivity());
        // INTERVAL_DAY is 86,400,000 ms, so the opened day must lie more than 24 hours after the
        // current instant.
        assertTrue(page.currentTime > System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日", Locale.ENGLISH).format(new Date(page.currentTime)), page.mTvTitleDate.getText().toString());
        // Two characters, an animal in full-width parentheses, then two-character month and day
        // pillars, separated by two spaces as in the fixed-day test above.
        assertTrue(page.mTvLunarCalendar.getText().toString(), page.mTvLunarCalendar.getText().toString().matches("\\S\\S（\\S）年  \\S\\S月  \\S\\S日"));
        assertEquals(day.tvCalendarSuitable.getText().toString(), page.mTvGoodDate.getText().toString());
        assertEquals(day.tvCalendarTaboo.getText().toString(), page.mTvBadDate.getText().toString());
        days.pause().stop().destroy();
    }

    @Test
    public void daysStepInsideTheDataAndStopAtItsEnd() throws Exception {
        // Starts near the end of the data: one step back and one forward return to 2 August, and
        // after reaching 3 August the next arrow is no longer clickable.
        CalendarDetailActivity page = openDay(2021, 8, 2);
        assertEquals("2021年08月02日", page.mTvTitleDate.getText().toString());
        step(page.mIvLastDate, page, "2021年08月01日");
        step(page.mIvNextDate, page, "2021年08月02日");
        step(page.mIvNextDate, page, "2021年08月03日");
        assertFalse(page.mIvNextDate.isClickable());
        assertTrue(page.mIvLastDate.isClickable());
    }

    @Test
    public void clockChangeRechecksNetworkTimeAndTheReminderLeadsToDateSettings() throws Exception {
        int deadPort;
        // Port 0 lets the system pick a free port. Once the socket closes nothing listens there,
        // so requests sent through it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        // Routing HTTP through the dead port makes the network time check fail, even the one the
        // page runs when it opens.
        System.setProperty("http.proxyHost", server.getHost());
        System.setProperty("http.proxyPort", String.valueOf(deadPort));
        CalendarDetailActivity page = openDay(2020, 10, 1);
        // no network time: no reminder, and the title opens nothing
        assertEquals(View.GONE, page.mTvReminder.getVisibility());
        page.findViewById(R.id.ll_title).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());

        // the stand-in answers the time check without a Date header: network time 0, far behind the clock
        server.useAsProxy();
        // The time-changed broadcast makes the page check again, this time through the working
        // proxy.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        MainLooper.idleUntil(() -> page.mTvReminder.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.mTvReminder.getVisibility());
        // With the reminder shown, clicking the title must open the system date settings.
        page.findViewById(R.id.ll_title).performClick();
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
    }
}
