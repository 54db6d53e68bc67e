package com.alvaza.cmwifi.main.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.alvaza.cmwifi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings tab's rows: contact writes to the support address, the notification row opens About. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /** ButterKnife's click listeners stay off until the main looper runs their re-enable task. */
    @After
    public void settleClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }


    @Test
    public void rowsOpenTheirPages() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SettingsFragment tab = SettingsFragment.newInstance("main");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        tab.svContactUs.performClick();
        Intent mail = shadowOf(host).getNextStartedActivity();
        assertEquals("mailto:support@vendor.example", mail.getDataString());

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        tab.svNotification.performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("v1.0.1", about.mTvAppVersion.getText().toString());
    }
}
