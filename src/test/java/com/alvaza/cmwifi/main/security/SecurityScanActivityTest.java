/*
 * Robolectric tests of the security scan flow. SecurityScanActivity counts installed apps, shows
 * its second panel, and passes on to SecurityEndActivity, which after a delay opens
 * CompletePageActivityOld. The tests advance time by idling the main looper for fixed spans, 30
 * seconds for the scan and 3 seconds for the end page. The "from" extra must travel from the scan
 * to the end page. Other tests check that the end page's delayed launch still happens after a stop
 * and restart, and that the clipboard row clears the clipboard before moving on.
 */
package com.alvaza.cmwifi.main.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alvaza.cmwifi.main.result.CompletePageActivityOld;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import testsupport.MainLooper;

@RunWith(RobolectricTestRunner.class)
public class SecurityScanActivityTest {
    /** ButterKnife's click listeners stay off until the main looper runs their re-enable task. */
    @After
    public void settleClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }


    @Test
    public void countsTheInstalledAppsThenContinuesToTheEndPage() throws Exception {
        SecurityScanActivity activity = Robolectric.buildActivity(SecurityScanActivity.class,
                new Intent().putExtra("from", "alert")).setup().get();
        // Advances the looper clock 30 seconds so every delayed step of the scan runs without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertEquals(View.VISIBLE, activity.rlSecond.getVisibility());
        // The second panel must show the appCount field as text.
        assertEquals(String.valueOf(activity.appCount), activity.tvAppsize.getText().toString());

        activity.tvBottomClick.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecurityEndActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("alert", started.getStringExtra("from"));
        assertTrue(activity.isFinishing());

        SecurityEndActivity end = Robolectric.buildActivity(SecurityEndActivity.class, started).setup().get();
        // The completion animation is loaded before time is advanced toward the move to the result
        // page.
        MainLooper.waitFor(3000, () -> end.lottieEnd.getComposition() != null);
        assertNotNull("completion animation loaded", end.lottieEnd.getComposition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent result = shadowOf(end).getNextStartedActivity();
        assertEquals(CompletePageActivityOld.class.getName(), result.getComponent().getClassName());
        // Building the result page from the end page's intent checks that the intent is enough to
        // set it up.
        Robolectric.buildActivity(CompletePageActivityOld.class, result).setup();
        assertTrue(end.isFinishing());
    }

    @Test
    public void endPageLeftBeforeItsDelayOpensTheResultPageOnReturn() {
        ActivityController<SecurityEndActivity> end = Robolectric.buildActivity(SecurityEndActivity.class,
                new Intent().putExtra("from", "alert")).create().start().resume().pause().stop();
        // The 3 seconds pass while the page is stopped. After restart and resume, another 3
        // seconds must still yield the launch of the result page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        end.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent result = shadowOf(end.get()).getNextStartedActivity();
        assertEquals(CompletePageActivityOld.class.getName(), result.getComponent().getClassName());
    }

    @Test
    public void clipboardRowClearsTheClipboardThenContinues() {
        SecurityScanActivity activity = Robolectric.buildActivity(SecurityScanActivity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A clip is placed after setup so the clipboard row has something to clear.
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "1234"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        // The row's click must clear the primary clip and then move on to the end page.
        activity.linClipbrd.performClick();

        assertFalse(clipboard.hasPrimaryClip());
        assertEquals(SecurityEndActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
