/*
 * Checks the home ad dialog against the ad configuration manager taken from the service locator.
 * Each test registers the dialog's ad listener and asks the manager to check the home placement.
 * It then drains the main looper so the load's callbacks run, and checks whether the dialog
 * showed. The switch flag decides which outcome is expected: off shows the dialog, on keeps it
 * closed.
 */
package com.weather.app.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.api.AdConfigManager;
import app.core.SwitchFlags;
import app.services.ServiceLocator;

/** The weather home's ad dialog: it opens when its ad has loaded and closes on its close icon. */
@RunWith(RobolectricTestRunner.class)
public class MainAdDialogTest {

    private AppCompatActivity activity;
    private AdConfigManager ads;

    @Before
    public void setUp() {
        // Each test starts with the flag off; the second test turns it on to get the case where
        // the dialog stays closed.
        SwitchFlags.getInstance().setEnabled(false);
        ServiceLocator.instance = null; // a fresh ad manager: earlier tests leave loads pending in the old one
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        ads = ServiceLocator.getInstance().get(AdConfigManager.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadedAdOpensTheDialogAndCloseIconDismissesIt() {
        MainAdDialog dialog = new MainAdDialog(activity);
        dialog.registerAdListener();

        ads.checkPlacementLimit("view_main_show", "main_create", 900, 0);
        // The load result reaches the dialog through posted callbacks, so nothing shows until the
        // looper is drained.
        idle();

        assertTrue(dialog.isShowing());
        // Exactly one child means the loaded ad view was placed in the container.
        assertEquals(1, dialog.mAdContainer.getChildCount());
        dialog.mIvClose.performClick();
        assertFalse(dialog.isShowing());
        // Removing the listener keeps later loads in the manager from reaching this dialog.
        dialog.removeAdListener();
    }

    @Test
    public void onceShownALaterLoadDoesNotOpenItAgain() {
        SwitchFlags.getInstance().setEnabled(true);
        MainAdDialog dialog = new MainAdDialog(activity);
        dialog.registerAdListener();

        ads.checkPlacementLimit("view_main_show", "main_create", 900, 0);
        idle();

        assertFalse(dialog.isShowing());
        dialog.removeAdListener();
    }
}
