/*
 * Tests the pop-up activities that the alert queue opens for each pull scene, all against a local
 * weather server. setUp binds the component registry to the application and takes the shared alert
 * queue from it. The popUp helper dispatches a scene, polls until an activity is started, checks
 * that exactly one was started and builds it from that intent. Each test first seeds what its
 * pop-up reads (a saved disaster alert, the bundled almanac, the news feed, a saved default city,
 * the share texts), then checks the text shown or where the buttons lead. tearDown drains the main
 * looper before stopping the server, so queued work still runs while the server is up.
 */
package com.weather.app.main.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.weather.app.R;
import com.weather.app.bean.AlertBean;
import com.weather.app.bean.Area;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.almanac.AlmanacData;
import app.almanac.AlmanacService;
import app.core.ComponentRegistry;
import app.core.alert.AlertProvider;
import app.core.alert.AlertQueue;
import app.core.alert.NewsAlertProvider;
import app.refresh.RefreshConfig;
import app.weather.area.AreaContract;
import app.weather.citydb.AdcodeDatabase;
import app.weather.model.WeatherView;
import standin.server.AppServer;
import testsupport.MainLooper;
import testsupport.WeatherServer;

/** The weather pop-ups, each opened as the dispatcher opens it for its scene: what they show, where their buttons lead. */
@RunWith(RobolectricTestRunner.class)
public class AlertPopUpsTest {
    private AppServer server;
    private Application app;
    private AlertQueue queue;

    @Before
    public void setUp() throws Exception {
        server = WeatherServer.start();
        app = RuntimeEnvironment.getApplication();
        // Set before anything is taken from the registry, so the components it builds get the
        // application as their context.
        ComponentRegistry.setContext(app);
        queue = ComponentRegistry.getInstance().get(AlertQueue.class);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Dispatches the scene and starts the pop-up it opened (once), with the intent it was opened with. */
    private <T extends Activity> T popUp(String scene, Class<T> type) throws InterruptedException {
        // The dispatch must report success; otherwise there is no point waiting for a pop-up.
        assertTrue(queue.dispatch(scene, "timer", 1, null));
        Intent started = null;
        // Polls for up to 100 rounds, each running 300 ms of main-looper time, and stops at the
        // first started activity. If nothing starts, started stays null and the next line throws a
        // NullPointerException instead of failing an assertion.
        for (int i = 0; i < 100 && started == null; i++) {
            MainLooper.run(300);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(type.getName(), started.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity()); // opened once
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void disasterPopUpShowsTheAlertTheWeatherRefreshSaved() throws Exception {
        // One content entry with a code, a source and a description. The title asserted below
        // comes from the code, the subtitle from the source and the body from the description.
        AlertBean.AlertContentBean content = new AlertBean.AlertContentBean();
        content.code = "0902";
        content.source = "气象台";
        content.description = "午后有雷电";
        AlertBean alert = new AlertBean();
        alert.content = Collections.singletonList(content);
        ((WeatherView.WeatherCallback) ComponentRegistry.getInstance().get(RefreshConfig.class))
                .onWeather(0, 0, null, null, alert, null, null, 0, 1);

        // The weather callback above saved the alert as a refresh would, so the pull-warning scene
        // has an alert to show.
        DisasterAlertActivity popUp = popUp(AlertQueue.PULL_WARNING, DisasterAlertActivity.class);
        assertEquals("雷电黄色预警", popUp.mTvTitle.getText().toString());
        assertEquals(popUp.getString(R.string.dialog_home_early_source_text, "气象台"), popUp.mTvSubtitle.getText().toString());
        assertEquals("午后有雷电", popUp.mTvContent.getText().toString());
    }

    @Test
    public void calendarPopUpShowsTodaysAlmanacAndItsButtonOpensTheApp() throws Exception {
        HuangLiAlertActivity popUp = popUp(AlertQueue.PULL_CALENDAR, HuangLiAlertActivity.class);
        AlmanacService almanac = ComponentRegistry.getInstance().get(AlmanacService.class);
        // The almanac loads asynchronously, so the looper runs until it is present before any of
        // its fields are compared.
        MainLooper.idleUntil(() -> almanac.getAlmanac() != null);
        // today's day of the bundled almanac (2020-07-15 .. 2030-12-31)
        AlmanacData today = almanac.getAlmanac();
        // The English locale keeps the digits ASCII, and only the day of the month is compared.
        // For example, the 5th formats as "05日".
        assertEquals(new SimpleDateFormat("dd日", Locale.ENGLISH).format(new Date()), today.getSolarDay());
        assertFalse(today.getDaySuitable().isEmpty());
        assertEquals(today.getDaySuitable(), popUp.tvCalendarSuitable.getText().toString());
        assertEquals(today.getDayTaboo(), popUp.tvCalendarTaboo.getText().toString());

        // The action button must start the splash action carrying the calendar scene, leave that
        // scene queued for the app and finish the pop-up.
        popUp.btAction.performClick();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName() + ".action.splash", splash.getAction());
        assertEquals(AlertQueue.PULL_CALENDAR, splash.getStringExtra("intent_extra_scene"));
        List<String> queued = new ArrayList<>();
        // consume hands each queued alert to the callback; the only entry must be the calendar
        // scene.
        queue.consume(alert -> queued.add(alert.getScene()));
        assertEquals(Collections.singletonList(AlertQueue.PULL_CALENDAR), queued);
        assertTrue(popUp.isFinishing());
    }

    @Test
    public void newsPopUpShowsTheNewsItemTheFeedLoaded() throws Exception {
        NewsAlertActivity popUp = popUp(AlertQueue.PULL_NEWS, NewsAlertActivity.class);
        // The provider is fetched under the AlertProvider type together with its concrete class.
        // Its current item's title and description are what the pop-up must show.
        NewsAlertProvider provider = ComponentRegistry.getInstance().get(AlertProvider.class, NewsAlertProvider.class);
        assertEquals(provider.getCurrentAd().getTitle(), popUp.tvTitle.getText().toString());
        assertEquals(provider.getCurrentAd().getDesc(), popUp.tvContent.getText().toString());
    }

    @Test
    public void pullScenesShowTheirCardOfTheDefaultCitysWeather() throws Exception {
        AreaContract areas = ComponentRegistry.getInstance().get(AreaContract.class);
        Area area = AdcodeDatabase.getInstance().findAreaByCode(320102);
        List<Area> added = new ArrayList<>();
        // The listener records the area when adding completes. The loop below waits on it for up
        // to 100 rounds of 300 ms, because addCity finishes asynchronously.
        areas.addListener(new AreaContract.AreaListener() {
            @Override
            public void onAreaAdded(Area a, boolean ok) {
                added.add(a);
            }
        });
        areas.addCity(area);
        for (int i = 0; i < 100 && added.isEmpty(); i++) {
            MainLooper.run(300);
        }
        // Set only after the add has completed, so the default city is one that is already saved.
        areas.setDefaultArea(area);

        // Three scenes share one activity class. Each popUp call consumes its own started intent,
        // so the three pop-ups are checked one after another.
        PullAlertActivity today = popUp(AlertQueue.PULL_TODAY, PullAlertActivity.class);
        assertEquals(app.getString(R.string.title_today), today.tvTitle.getText().toString());
        // Some text, a space and a low~high range in ℃, where either bound may be negative, e.g.
        // "X -3℃~5℃".
        assertTrue(today.tvContent.getText().toString(), today.tvContent.getText().toString().matches(".+ -?\\d+℃~-?\\d+℃"));
        assertTrue(today.llIcons.getChildCount() > 0);

        PullAlertActivity air = popUp(AlertQueue.PULL_AQI, PullAlertActivity.class);
        assertEquals(app.getString(R.string.title_air), air.tvTitle.getText().toString());
        assertTrue(air.tvContent.getText().toString(), air.tvContent.getText().toString().matches("空气质量: (优|良|轻度污染|中度污染|重度污染|严重污染)"));

        PullAlertActivity index = popUp(AlertQueue.PULL_INDEX, PullAlertActivity.class);
        assertEquals(app.getString(R.string.title_index), index.tvTitle.getText().toString());
        // The UV level may have several digits, while the clothing, car-wash and cold levels have
        // one digit each.
        assertTrue(index.tvContent.getText().toString(), index.tvContent.getText().toString().matches("紫外线：等级 \\d+\n穿衣：等级 \\d"));
        assertTrue(index.tvSubtitle.getText().toString(), index.tvSubtitle.getText().toString().matches("洗车：等级 \\d\n感冒：等级 \\d"));
    }

    @Test
    public void sharePopUpShowsAShareTextAndCloses() throws Exception {
        ShareAlertActivity popUp = popUp(AlertQueue.PULL_SHARE, ShareAlertActivity.class);
        List<String> texts = Arrays.asList(app.getResources().getStringArray(R.array.share_content_array));
        assertTrue(texts.contains(popUp.tvContent.getText().toString()));

        // Closing must finish the pop-up without starting any other activity.
        popUp.closeButton.performClick();
        assertTrue(popUp.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
