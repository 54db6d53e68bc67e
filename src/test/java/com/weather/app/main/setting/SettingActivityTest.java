/*
 * Opens SettingActivity with a newly reset component registry and checks that the sw_today switch
 * starts checked. It then clicks the switch and reads SettingPresenter from the same registry to
 * confirm the today setting is now off.
 */
package com.weather.app.main.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CompoundButton;

import com.weather.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.ComponentRegistry;
import j.v.a.n.setting.SettingPresenter;

/** Weather settings: a switch writes through the settings presenter. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void todaySwitchWritesThroughThePresenter() {
        // The registry singleton is reset before the activity starts; the assertion below reads
        // the presenter back from it.
        ComponentRegistry.instance = null;
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        CompoundButton today = controller.get().findViewById(R.id.sw_today);
        assertTrue(today.isChecked());

        today.performClick();
        // Idling runs any work the click posted before the setting is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ComponentRegistry.getInstance().get(SettingPresenter.class).isTodayAdminEnabled());
        controller.pause().stop().destroy();
    }
}
