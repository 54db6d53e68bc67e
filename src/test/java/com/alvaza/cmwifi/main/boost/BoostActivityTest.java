/*
 * Walks the boost screen from its app scan to the boost launch and the cooldown that follows, with
 * packages installed through the package-manager shadow so the list has rows. The test waits until
 * the button is enabled, then checks the layout, the pull_boost show time and the header checkbox
 * state. After the tap it checks the cooldown for job type 1. It also checks that a new
 * BoostActivity finishes at once and opens the animation page.
 */
package com.alvaza.cmwifi.main.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alvaza.cmwifi.main.anim.CourseAnimActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.alert.prefs.AlertPrefs;
import app.services.ServiceLocator;
import scene.service.SceneManager;
import app.task.item.group.GroupItem;
import app.task2.TaskPolicy;
import testsupport.MainLooper;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {
    /** ButterKnife's click listeners stay off until the main looper runs their re-enable task. */
    @After
    public void settleClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }



    /**
     * Registers a minimal package with the same name on PackageInfo and its ApplicationInfo,
     * enough for the scan to list it.
     */
    private static void install(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void listsAppsBoostsTheSelectedOnesThenCoolsDown() throws Exception {
        install("com.example.music");
        install("com.example.game");
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class,
                new Intent().putExtra("from", "test")).setup().get();
        // The button is enabled only once the scan is done; polling for up to 5000 ms avoids a
        // fixed delay.
        MainLooper.waitFor(5000, () -> activity.button.isEnabled());

        assertTrue(activity.adapter.getDataCount() >= 2);
        // the list gets room and its button stays on screen
        int[] at = new int[2];
        // The button's position in window coordinates, with at[1] as its top edge.
        activity.button.getLocationInWindow(at);
        assertTrue(activity.recyclerView.getHeight() > 0);
        // The button's bottom edge must lie within the decor view's height, so it is not pushed
        // off screen by the list.
        assertTrue(at[1] + activity.button.getHeight() <= activity.getWindow().getDecorView().getHeight());
        // Opening the screen records a show time for pull_boost.
        assertTrue(SceneManager.getInstance().get(AlertPrefs.class).getLastShowAlertTime("pull_boost") > 0);
        // unselecting one row leaves the header box unchecked
        GroupItem first = activity.adapter.getDataItem(0);
        first.setSelected(false);
        // The header box is recomputed from the items only when updateSelectionState runs after a
        // row's selection changes.
        activity.adapter.updateSelectionState();
        assertFalse(activity.checkBox.isSelected());

        activity.button.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseAnimActivity.class.getName(), started.getComponent().getClassName());
        // Type 1 goes to the animation page and is the same id checked for the cooldown below.
        assertEquals(1, started.getIntExtra(CourseAnimActivity.EXTRA_TYPE, -1));
        // A newly created TaskPolicy still reports the cooldown, so the cooldown is not held only
        // in the instance that started it.
        assertTrue(ServiceLocator.getInstance().createInstance(TaskPolicy.class).isInCooldown(1));

        // within the cooldown the screen skips the scan and goes straight to the result
        BoostActivity again = Robolectric.buildActivity(BoostActivity.class).setup().get();
        // The second screen finishes during setup instead of scanning again.
        assertTrue(again.isFinishing());
        assertEquals(CourseAnimActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
