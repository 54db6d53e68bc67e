/*
 * Hosts HomeFragment for area 320102 in a bare AppCompatActivity and drives it against a local
 * weather server. The shared open() helper builds the activity, commits the fragment, and waits
 * until either the 15-day rows appear or a toast shows. Each test therefore starts after the first
 * refresh has ended, whether it succeeded or failed. Tests then click the views the fragment
 * exposes and read what Robolectric's shadows recorded: started intents, dialogs, toasts and
 * spoken text. tearDown destroys the controller that open() sets, and it clears the proxy system
 * properties so no proxy setting carries into the next test.
 */
package com.weather.app.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weather.app.R;
import com.weather.app.core.voice.TextToSpeechMgr;
import com.weather.app.main.home.dialog.HomeEarlyWarningDialog;
import com.weather.app.main.share.DataGenerateActivity;
import com.weather.app.main.share.share2.ShareCompileActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import app.core.ComponentRegistry;
import app.weather.citydb.AdcodeDatabase;
import app.weather.settings.AdSettings;
import standin.server.AppServer;
import testsupport.MainLooper;
import testsupport.WeatherServer;

/**
 * One city's page: a refresh fills the header and the 15 day rows from the server, or toasts; a
 * life-index row and a header alert open their dialogs; the voice button reads the weather out;
 * the forecast card plays the day's video.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private AppServer server;
    /**
     * Set only by open(), and tearDown dereferences it, so every test must call open() before it
     * ends; each test here does.
     */
    private ActivityController<AppCompatActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = WeatherServer.start();
    }

    @After
    public void tearDown() {
        // The host is destroyed and the main looper idled first, so queued fragment work runs
        // before the server goes away.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // Proxy properties are process-wide, so they are cleared here to keep them out of the next
        // test.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Returns once the first refresh has either filled mLl15daysLayout or raised a toast. A
     * failing server takes the toast branch, which serverDownToasts relies on.
     */
    private HomeFragment open() throws InterruptedException {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        HomeFragment page = HomeFragment.newInstance(0, AdcodeDatabase.getInstance().findAreaByCode(320102));
        // commitNow attaches the fragment synchronously, so its views exist before the wait below
        // starts.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        MainLooper.idleUntil(() -> page.mLl15daysLayout.getChildCount() > 0 || ShadowToast.getLatestToast() != null);
        return page;
    }

    @Test
    public void refreshFillsHeaderAndFifteenDays() throws Exception {
        HomeFragment page = open();
        assertFalse(page.headerView.tvTemperature.getText().toString().isEmpty());
        LinearLayout rows = page.mLl15daysLayout.findViewById(R.id.ll_days);
        // One row per forecast day, counted inside the ll_days container of the 15-day section.
        assertEquals(15, rows.getChildCount());
    }

    @Test
    public void voiceButtonReadsTheWeatherOut() throws Exception {
        // the speech engine the app started binds, and the config turns voice on
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        // The manager's engine already exists. Its shadow holds the listener the app registered,
        // and calling that listener with SUCCESS completes the engine's init inside the test.
        TextToSpeech tts = TextToSpeechMgr.getInstance().tts;
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The voice_show flag is set before open(), so the header has it when it binds; the
        // visibility check below confirms ivVoice shows.
        ComponentRegistry.getInstance().get(AdSettings.class).setJson(new JSONObject("{\"voice_show\":true}"));
        HomeFragment page = open();
        assertEquals(View.VISIBLE, page.headerView.ivVoice.getVisibility());
        page.headerView.ivVoice.performClick();
        String spoken = shadowOf(tts).getLastSpokenText();
        // The spoken text doubles as the failure message, so a failing run shows what was read; it
        // must contain the header's temperature as displayed.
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
        // Waits until the player has been given a data source, because the URL can only be read
        // after that.
        MainLooper.idleUntil(() -> video.get().jzVideo.jzDataSource != null);
        // The expected name uses the device's current date in yyyyMMdd form, in the default zone,
        // so only today's video passes.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        String url = String.valueOf(video.get().jzVideo.jzDataSource.getCurrentUrl());
        assertTrue(url, url.endsWith("/video/" + day + "_weather.mp4"));
        video.pause().stop().destroy();
    }

    @Test
    public void shareCardShowsTodaysTemperature() throws Exception {
        // far from China's zone the device's day mostly differs from Beijing's; the card takes the
        // device's today out of the server's 15 days
        TimeZone zone = TimeZone.getDefault();
        // Etc/GMT+12 is twelve hours behind UTC, because the POSIX sign is inverted. China's zone
        // is UTC+8, twenty hours ahead of it, so the two dates differ for 20 of every 24 hours.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
        try {
            open();
            // The share flow takes two hops. The host activity starts DataGenerateActivity, which
            // in turn starts the share page, and each recorded intent is replayed into a newly
            // built activity.
            DataGenerateActivity.start(controller.get(), AdcodeDatabase.getInstance().findAreaByCode(320102));
            Intent share = shadowOf(controller.get()).getNextStartedActivity();
            share = shadowOf(Robolectric.buildActivity(DataGenerateActivity.class, share).setup().get()).getNextStartedActivity();
            ActivityController<ShareCompileActivity> card = Robolectric.buildActivity(ShareCompileActivity.class, share).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // A non-empty tv_heat shows that a day matching the device's date was found among the
            // server's 15.
            assertFalse(((TextView) card.get().findViewById(R.id.tv_heat)).getText().toString().isEmpty());
            card.pause().stop().destroy();
        } finally {
            // The default zone is process-wide, so it is restored in finally, even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void serverDownToasts() throws Exception {
        // Stopping the server before open() makes the refresh fail, so open() returns on the toast
        // branch.
        server.stop();
        HomeFragment page = open();
        // The toast must match the app's failure message character for character, as written in
        // escapes.
        assertEquals("\u5929\u6c14\u6570\u636e\u83b7\u53d6\u5931\u8d25...", ShadowToast.getTextOfLatestToast());
        assertEquals(0, page.mLl15daysLayout.getChildCount());
    }

    @Test
    public void lifeIndexRowOpensItsExplanation() throws Exception {
        HomeFragment page = open();
        // Child 0 is taken to be the ultraviolet row, which the title check below confirms.
        View uv = page.mLlLifeIndexLayout.getChildAt(0);
        String desc = ((TextView) uv.findViewById(R.id.tv_life_desc)).getText().toString();
        uv.performClick();
        // Idling lets the dialog posted by the click show before ShadowDialog is read.
        shadowOf(Looper.getMainLooper()).idle();

        LifeIndexDialog dialog = (LifeIndexDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(page.getString(R.string.ultraviolet), dialog.tvLifeIndexTitle.getText().toString());
        assertEquals(desc, dialog.tvLifeIndexDesc.getText().toString());
        assertFalse(dialog.tvWeather.getText().toString().isEmpty());
        // Only btn_ok is tried here, and it must dismiss the dialog.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void headerAlertOpensTheWarningUntilItsButton() throws Exception {
        // the stand-in gives cities whose adcode ends in an even digit one alert
        HomeFragment page = open();
        // With a single alert only tv_alert shows; tv_alert2 stays GONE, and clicking it opens no
        // dialog.
        assertEquals(View.GONE, page.headerView.findViewById(R.id.tv_alert2).getVisibility());
        page.headerView.findViewById(R.id.tv_alert2).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        page.headerView.findViewById(R.id.tv_alert).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HomeEarlyWarningDialog dialog = (HomeEarlyWarningDialog) ShadowDialog.getLatestDialog();
        // The content is the area code followed by the alert text, as the server answers for
        // 320102.
        assertEquals("320102 预警", dialog.tvContent.getText().toString());
        assertEquals(page.getString(R.string.dialog_home_early_source_text, "气象台"), dialog.tvSubtitle.getText().toString());
        // Back must leave this dialog open; only tv_know closes it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_know).performClick();
        assertFalse(dialog.isShowing());
    }
}
