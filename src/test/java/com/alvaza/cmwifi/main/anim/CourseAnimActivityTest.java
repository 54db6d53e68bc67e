/*
 * Drives the job animation page for the boost, speed and devices types by building it from an
 * EXTRA_TYPE intent and advancing the main looper in STEP_MS or ANIM_MS steps. The tests then read
 * the activity the page started next. When the page shows a result ad first, pausing and resuming
 * the controller stands for coming back from the ad, after which the result page starts.
 * runToTheEnd holds this sequence for the speed and devices types. The speed and devices tests
 * replace a system property or WifiUtils.neighbourCommand and restore it in finally blocks.
 */
package com.alvaza.cmwifi.main.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.bean.NetworkBoostBean;
import com.alvaza.cmwifi.bean.SpeedHelper;
import com.alvaza.cmwifi.main.result.CompletePageActivityOld;
import com.alvaza.cmwifi.main.result.DeviceListActivity;

import java.io.File;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.services.ServiceLocator;
import app.speed.CacheCleanResult;
import app.util2.WifiUtils;
import app.util2.WifiUtilsTest;
import standin.server.AppServer;
import testsupport.MainLooper;
import testsupport.Screens;

/**
 * The job animations: the network boost (type 11) ticks off every step, the speed test (13)
 * measures, the devices (14) read the neighbour table; then the result page opens (after the
 * result ad, if one shows), for the devices their list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CourseAnimActivityTest {

    @Test
    public void networkBoostTicksEveryStepThenOpensTheResultPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseAnimActivity.class)
                .putExtra(CourseAnimActivity.EXTRA_TYPE, 11)
                .putExtra(CourseAnimActivity.EXTRA_FROM, "main");
        ActivityController<CourseAnimActivity> controller =
                Robolectric.buildActivity(CourseAnimActivity.class, intent).setup();
        CourseAnimActivity activity = controller.get();
        // The step count is read from the adapter before any idle, so it is the planned list of
        // steps, not the rows drawn.
        int steps = activity.binding.networkBoostLayout.adapter.getItemCount();
        assertTrue(steps > 0);
        shadowOf(Looper.getMainLooper()).idle();
        // After one idle every step is bound as a child of the recycler view, so no step is left
        // unshown.
        assertEquals(steps, activity.binding.networkBoostLayout.binding.recyclerView.getChildCount());

        // steps + 1 periods: one tick per step plus one period for the page to move on, so with 5
        // steps it idles 6 × STEP_MS.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CourseAnimActivity.STEP_MS * (steps + 1)));

        assertTrue(activity.binding.networkBoostLayout.adapter.items.get(steps - 1).isFinished());
        // adShown picks the branch: when the ad page opened, the result page starts only after the
        // page is resumed.
        if (activity.adShown) {
            // The result ad page opened first: coming back from it leads on to the result page.
            controller.pause().resume();
        }
        Intent latest = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompletePageActivityOld.class.getName(), latest.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachStepIsTickedOffInItsTurn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseAnimActivity.class)
                .putExtra(CourseAnimActivity.EXTRA_TYPE, CourseAnimActivity.TYPE_NETWORK);
        CourseAnimActivity activity = Robolectric.buildActivity(CourseAnimActivity.class, intent).setup().get();
        Screens.save(activity, "course-anim-network");
        // Right after setup no step is finished and one STEP_MS later exactly one is, so steps
        // finish one per period, not all at once.
        assertEquals(0, finishedSteps(activity));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CourseAnimActivity.STEP_MS));
        assertEquals(1, finishedSteps(activity));
    }

    /**
     * Counts finished steps by scanning the adapter's items.
     */
    private static int finishedSteps(CourseAnimActivity activity) {
        int finished = 0;
        for (NetworkBoostBean step : activity.binding.networkBoostLayout.adapter.items) {
            if (step.isFinished()) finished++;
        }
        return finished;
    }

    /** Builds the page of the type and waits until it opens what follows it. */
    private static Intent runToTheEnd(int type, boolean measuring) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseAnimActivity.class)
                .putExtra(CourseAnimActivity.EXTRA_TYPE, type);
        ActivityController<CourseAnimActivity> controller =
                Robolectric.buildActivity(CourseAnimActivity.class, intent).setup();
        CourseAnimActivity activity = controller.get();
        if (measuring) {
            // A measurement runs against the real server, so the wait polls for up to four times
            // PHASE_MS instead of only advancing virtual time.
            MainLooper.waitFor(4 * SpeedHelper.PHASE_MS, () -> activity.animEnded);
        } else {
            // Without a measurement, idling the looper until animEnded is enough.
            MainLooper.idleUntil(() -> activity.animEnded);
        }
        // One more ANIM_MS lets the closing animation run out so that the page launches what
        // follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CourseAnimActivity.ANIM_MS));
        if (activity.adShown) {
            controller.pause().resume();
        }
        assertTrue(activity.isFinishing());
        // The page must already be finishing; the returned intent is what it launched after the
        // animation, or after the ad.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void speedTestMeasuresAgainstTheStandInServerThenOpensTheResultPage() throws Exception {
        AppServer server = new AppServer(1, null);
        System.setProperty(SpeedHelper.URL_PROPERTY, server.getSpeedUrl());
        try {
            Intent next = runToTheEnd(CourseAnimActivity.TYPE_SPEED, true);

            assertEquals(CompletePageActivityOld.class.getName(), next.getComponent().getClassName());
            CacheCleanResult speedTest = ServiceLocator.getInstance().get(CacheCleanResult.class);
            assertTrue(speedTest.isStopped());
            // A positive peak speed shows that data really arrived from the server's speed URL.
            assertTrue(speedTest.getPeakSpeed() > 0);
        } finally {
            System.clearProperty(SpeedHelper.URL_PROPERTY);
            server.stop();
        }
    }

    @Test
    public void devicesOpenTheirListWithTheNeighboursRead() throws Exception {
        // Of the three neighbour lines, two carry an lladdr and one is FAILED without one; the
        // list later holds 2 entries, so only the entries with a hardware address are kept.
        File table = WifiUtilsTest.file("192.168.1.1 dev wlan0 lladdr 02:00:00:00:00:01 REACHABLE",
                "192.168.1.23 dev wlan0 lladdr 02:00:00:00:00:17 STALE", "192.168.1.40 dev wlan0  FAILED");
        String command = WifiUtils.neighbourCommand;
        // Running cat on the temp file makes the page read this fixed table; the original command
        // is kept and restored in finally.
        WifiUtils.neighbourCommand = "cat " + table.getAbsolutePath();
        try {
            Intent next = runToTheEnd(CourseAnimActivity.TYPE_DEVICES, false);

            assertEquals(DeviceListActivity.class.getName(), next.getComponent().getClassName());
            DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, next).setup().get();
            assertEquals(2, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        } finally {
            WifiUtils.neighbourCommand = command;
            table.delete();
        }
    }
}
