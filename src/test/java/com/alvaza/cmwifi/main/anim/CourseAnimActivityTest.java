package com.alvaza.cmwifi.main.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.alvaza.cmwifi.main.result.CompletePageActivityOld;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The network boost (type 11): every step is ticked off, then the result page opens (after the result ad, if one shows). */
@RunWith(RobolectricTestRunner.class)
public class CourseAnimActivityTest {

    @Test
    public void networkBoostTicksEveryStepThenOpensTheResultPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseAnimActivity.class)
                .putExtra(CourseAnimActivity.EXTRA_TYPE, 11)
                .putExtra(CourseAnimActivity.EXTRA_FROM, "main");
        ActivityController<CourseAnimActivity> controller =
                Robolectric.buildActivity(CourseAnimActivity.class, intent).setup();
        CourseAnimActivity activity = controller.get();
        int steps = activity.binding.networkBoostLayout.adapter.getItemCount();
        assertTrue(steps > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(steps, activity.binding.networkBoostLayout.binding.recyclerView.getChildCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CourseAnimActivity.STEP_MS * steps));

        assertTrue(activity.binding.networkBoostLayout.adapter.items.get(steps - 1).isFinished());
        if (activity.adShown) {
            // The result ad page opened first: coming back from it leads on to the result page.
            controller.pause().resume();
        }
        Intent latest = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompletePageActivityOld.class.getName(), latest.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
