package com.alvaza.cmwifi.main.new_clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.alvaza.cmwifi.main.anim.CourseAnimActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import testsupport.MainLooper;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanActivityTest {
    /** ButterKnife's click listeners stay off until the main looper runs their re-enable task. */
    @After
    public void settleClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }



    @Test
    public void scanShowsTheJunkAndCleanDeletesIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File residual = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.gone");
        File junk = new File(residual, "cache/junk.bin");
        junk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[400]);
        }

        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class,
                new Intent().putExtra("from", "test")).setup().get();
        MainLooper.waitFor(3000, () -> activity.adapter != null);

        assertNotNull("result list shown", activity.adapter);
        assertTrue(activity.button.isEnabled());
        assertEquals(400, activity.junkModel.getTotalSize());

        activity.button.performClick();
        MainLooper.waitFor(3000, () -> !residual.exists());

        assertFalse(residual.exists());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseAnimActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("test", started.getStringExtra(CourseAnimActivity.EXTRA_FROM));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstBackShowsTheDetentionDialogTheSecondLeaves() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        MainLooper.waitFor(3000, () -> activity.adapter != null);

        activity.onBackPressed();
        assertTrue(activity.detentionDialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.detentionDialog.dismiss();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
