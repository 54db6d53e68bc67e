package com.weather.app.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.weather.app.R;
import com.weather.app.core.voice.TextToSpeechMgr;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import app.core.ComponentRegistry;
import app.weather.citydb.AdcodeDatabase;
import app.weather.settings.AdSettings;
import standin.server.AppServer;
import testsupport.WeatherServer;

/**
 * One city's page: a refresh fills the header and the 15 day rows from the server, or toasts; the
 * voice button reads the weather out; the forecast card plays the day's video.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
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
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private HomeFragment open() throws InterruptedException {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        HomeFragment page = HomeFragment.newInstance(0, AdcodeDatabase.getInstance().findAreaByCode(320102));
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return page;
    }

    @Test
    public void refreshFillsHeaderAndFifteenDays() throws Exception {
        HomeFragment page = open();
        assertFalse(page.headerView.tvTemperature.getText().toString().isEmpty());
        LinearLayout rows = page.mLl15daysLayout.findViewById(R.id.ll_days);
        assertEquals(15, rows.getChildCount());
    }

    @Test
    public void voiceButtonReadsTheWeatherOut() throws Exception {
        // the speech engine the app started binds, and the config turns voice on
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        TextToSpeech tts = TextToSpeechMgr.getInstance().tts;
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ComponentRegistry.getInstance().get(AdSettings.class).setJson(new JSONObject("{\"voice_show\":true}"));
        HomeFragment page = open();
        assertEquals(View.VISIBLE, page.headerView.ivVoice.getVisibility());
        page.headerView.ivVoice.performClick();
        String spoken = shadowOf(tts).getLastSpokenText();
        assertTrue(spoken, spoken.contains(page.headerView.tvTemperature.getText()));
    }

    @Test
    public void forecastCardPlaysTheDaysVideo() throws Exception {
        // the video sources' outside hosts are answered by the stand-in server
        server.useAsProxy();
        HomeFragment page = open();
        page.mLlWeatherForecastLayout.findViewById(R.id.tv_weather_video).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<WeatherVideoPlayActivity> video = Robolectric.buildActivity(WeatherVideoPlayActivity.class, started).setup();
        for (int i = 0; i < 100 && video.get().jzVideo.jzDataSource == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        String url = String.valueOf(video.get().jzVideo.jzDataSource.getCurrentUrl());
        assertTrue(url, url.endsWith("/video/" + day + "_weather.mp4"));
        video.pause().stop().destroy();
    }

    @Test
    public void serverDownToasts() throws Exception {
        server.stop();
        HomeFragment page = open();
        assertEquals("\u5929\u6c14\u6570\u636e\u83b7\u53d6\u5931\u8d25...", ShadowToast.getTextOfLatestToast());
        assertEquals(0, page.mLl15daysLayout.getChildCount());
    }
}
