/*
 * Drives WeatherAppWidget through Robolectric's AppWidgetManager shadow while the weather test
 * server runs. Each test creates a widget from the widget layout and reads its rendered views,
 * either as created, after the default city changes and new weather is saved for it, or after a
 * home-key broadcast from a weather screen. Setup starts the server and gets the shadow. Teardown
 * removes the widget's time receiver and stops the server, so neither carries into the next test.
 */
package com.alvaza.tianqi.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.weather.app.R;
import com.weather.app.bean.Area;
import com.weather.app.main.home.WeatherVideoPlayActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.core.ComponentRegistry;
import app.util2.NetworkUtil;
import app.weather.area.AreaContract;
import app.weather.citydb.AdcodeDatabase;
import app.weather.settings.AdSettings;
import standin.server.AppServer;
import testsupport.MainLooper;
import testsupport.WeatherServer;

/**
 * The home-screen widget shows the default city's weather and follows the minute tick, or shows its
 * placeholder; the home key on a weather screen offers to pin it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherAppWidgetTest {
    private Application app;
    private AppServer server;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = WeatherServer.start();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    @After
    public void tearDown() {
        WeatherAppWidget.unregisterTimeReceiver(app);
        server.stop();
    }

    /**
     * Reads a TextView's text in the rendered widget; a view with that id that is not a TextView
     * fails with ClassCastException.
     */
    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void noDefaultCityShowsThePlaceholder() {
        // No default city is set in this test, so the widget draws its placeholder address and
        // future line.
        View widget = widgets.getViewFor(widgets.createWidget(WeatherAppWidget.class, R.layout.weather_app_widget));
        assertEquals("海淀区", text(widget, R.id.tv_address));
        assertEquals(app.getString(R.string.home_2hour_no_rain), text(widget, R.id.tv_future));
    }

    @Test
    public void defaultCityWeatherShowsAndFollowsTheMinuteTick() throws Exception {
        // The widget exists before the default city is chosen, so setDefaultArea alone is expected
        // to redraw its address.
        int id = widgets.createWidget(WeatherAppWidget.class, R.layout.weather_app_widget);
        AreaContract areas = ComponentRegistry.getInstance().get(AreaContract.class);
        Area area = AdcodeDatabase.getInstance().findAreaByCode(320102);
        AdcodeDatabase.getInstance().insertMyCity(area);
        areas.setDefaultArea(area);
        assertEquals("玄武区", text(widgets.getViewFor(id), R.id.tv_address));

        // what the city's page saves after a refresh
        boolean[] saved = {false};
        // The listener flags when onAreaSaved arrives, so the wait below can poll that flag
        // instead of sleeping a fixed time.
        areas.addListener(new AreaContract.AreaListener() {
            @Override
            public void onAreaSaved(Area savedArea) {
                saved[0] = true;
            }
        });
        area.setTemperature(21.4f);
        area.setWeather("LIGHT_RAIN");
        areas.saveArea(area);
        // The rain probability the widget shows is read from preferences under the area code plus
        // "-loc_max_probability", apart from the saved area itself.
        NetworkUtil.getPreferences(app).edit().putString(area.getCode() + "-loc_max_probability", "40%").apply();
        MainLooper.waitFor(2000, () -> saved[0]);
        // The minute tick triggers the redraw, and idling the main looper delivers it; 21.4
        // degrees then shows as 21 in the description.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        View widget = widgets.getViewFor(id);
        assertEquals("21℃小雨", text(widget, R.id.tv_desc));
        assertEquals("40%", text(widget, R.id.tv_future));
    }

    @Test
    public void homeKeyOnAWeatherScreenOffersToPinTheWidgetOnce() throws Exception {
        // The ad settings flag for the weather widget and the shadow's pin support are both
        // switched on before the screen opens and the home key is sent.
        ComponentRegistry.getInstance().get(AdSettings.class).setJson(new JSONObject("{\"weather_widget\":true}"));
        widgets.setRequestPinAppWidgetSupported(true);
        Robolectric.buildActivity(WeatherVideoPlayActivity.class).setup();
        Intent homeKey = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        app.sendBroadcast(homeKey);
        // Advancing the clock by 300 ms, not just idling, lets work posted with a delay after the
        // broadcast run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(WeatherAppWidget.hasWidgets(app));
        // asked once a day
        assertFalse(WeatherAppWidget.shouldShowWidgetPrompt(app));
    }
}
