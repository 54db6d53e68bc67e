/*
 * Robolectric tests of CompletePageActivityOld, the page shown after a job. EXTRA_TYPE names the
 * finished job, cardTypes lists the cards for the other jobs, and a card click starts that card's
 * job. Types 2, 13 and 14 are expected to start CourseAnimActivity carrying the type in
 * EXTRA_TYPE, and type 10 to start EvmeLixActivity. The first test clicks a card that has really
 * been laid out. The second calls onCardClick for each card, then follows the storage intent into
 * EvmeLixActivity to reach the recycle bin.
 */
package com.alvaza.cmwifi.main.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.main.anim.CourseAnimActivity;
import com.alvaza.cmwifi.main.evmelix.EvmeLixActivity;
import com.alvaza.cmwifi.main.evmelix.RecycleActivity;

import java.util.Arrays;

import android.os.Looper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After a job: the other jobs' cards show, and each card starts its job. */
@RunWith(RobolectricTestRunner.class)
public class CompletePageActivityOldTest {
    /** ButterKnife's click listeners stay off until the main looper runs their re-enable task. */
    @After
    public void settleClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }


    @Test
    public void showsTheOtherJobsAndACardClickStartsItsJob() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompletePageActivityOld.class)
                .putExtra(CompletePageActivityOld.EXTRA_TYPE, 1)
                .putExtra("from", "alert");
        CompletePageActivityOld activity =
                Robolectric.buildActivity(CompletePageActivityOld.class, intent).setup().get();

        // Started after job 1, the page offers jobs 2 and 0 but never the job just done.
        assertTrue(activity.cardTypes.contains(2));
        assertTrue(activity.cardTypes.contains(0));
        assertFalse(activity.cardTypes.contains(1));
        // The list is measured and laid out by hand at 1080 by 10000 pixels, tall enough for the
        // cards to be bound before one is looked up by position.
        int exactly = android.view.View.MeasureSpec.EXACTLY;
        activity.recyclerView.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, exactly),
                android.view.View.MeasureSpec.makeMeasureSpec(10000, exactly));
        activity.recyclerView.layout(0, 0, 1080, 10000);
        int position = activity.cardTypes.indexOf(2);
        RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(position);
        // A card of zero height could not be tapped on screen, so its height is checked before the
        // click.
        assertTrue(((CardViewHolder) holder).mCardView.getHeight() > 0);
        ((CardViewHolder) holder).mCardView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseAnimActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra(CourseAnimActivity.EXTRA_TYPE, -1));
        // Starting a job also finishes the result page.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterANetworkBoostTheStorageSpeedAndDevicesCardsOpenTheirJobs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompletePageActivityOld.class)
                .putExtra(CompletePageActivityOld.EXTRA_TYPE, 11);
        CompletePageActivityOld activity =
                Robolectric.buildActivity(CompletePageActivityOld.class, intent).setup().get();
        assertTrue(activity.cardTypes.containsAll(Arrays.asList(10, 13, 14)));

        // Each row pairs a card type with the activity it must start. Type 10 comes last so that
        // started holds the EvmeLixActivity intent for the step after the loop.
        Object[][] jobs = {{13, CourseAnimActivity.class}, {14, CourseAnimActivity.class}, {10, EvmeLixActivity.class}};
        Intent started = null;
        for (Object[] job : jobs) {
            int type = (Integer) job[0];
            // The next started intent is taken after each call, so every card is checked against
            // its own launch.
            activity.onCardClick(type);
            started = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) job[1]).getName(), started.getComponent().getClassName());
            if (job[1] == CourseAnimActivity.class) {
                assertEquals(type, started.getIntExtra(CourseAnimActivity.EXTRA_TYPE, -1));
            }
        }

        // the storage page's header opens the recycle bin
        EvmeLixActivity storage = Robolectric.buildActivity(EvmeLixActivity.class, started).setup().get();
        storage.findViewById(R.id.tv_space_right).performClick();
        assertEquals(RecycleActivity.class.getName(),
                shadowOf(storage).getNextStartedActivity().getComponent().getClassName());
    }
}
