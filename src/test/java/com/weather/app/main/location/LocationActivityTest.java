/*
 * Opens LocationActivity, which shows its locating dialog at start. It then feeds a failed fix
 * straight into the location listener held by its presenter. The failure dialog must appear, and
 * its tv_know button must start CityManagerAddActivity and finish the activity. The presenter is
 * cast to LocationManager2 to reach that listener, so the test only works with that presenter
 * type.
 */
package com.weather.app.main.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.weather.app.R;
import com.weather.app.main.city.CityManagerAddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.ComponentRegistry;
import app.location.LocationManager2;

/** Locate me: a failed fix shows the failure dialog, whose "got it" goes to picking a city. */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    @Test
    public void failedFixLeadsToPickingACity() {
        // The registry is reset so the activity builds its own presenter rather than one left from
        // another test.
        ComponentRegistry.instance = null;
        ActivityController<LocationActivity> controller = Robolectric.buildActivity(LocationActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        LocationActivity activity = controller.get();
        assertTrue(activity.locationDialog.isShowing());

        AMapLocation failed = new AMapLocation("gps");
        // The fix carries error code 12 and no coordinates, and the listener must treat it as a
        // failure.
        failed.setErrorCode(12);
        ((LocationManager2) activity.presenter).locationListener.onLocationChanged(failed);
        // Idling runs the UI work the listener posted before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.filedDialog.isShowing());

        activity.filedDialog.findViewById(R.id.tv_know).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CityManagerAddActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After handing over to city picking, the activity finishes itself.
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
