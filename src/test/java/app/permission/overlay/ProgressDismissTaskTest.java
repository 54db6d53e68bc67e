/*
 * Shows a GuideProgressDialog on a started AppCompatActivity and moves the paused main looper
 * forward four seconds of virtual time. After that the dialog must have dismissed itself and
 * called the listener given to setListener. The AtomicBoolean lets the lambda set a flag the test
 * reads afterwards.
 */
package app.permission.overlay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.evvetec.permission.dialog.GuideProgressDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide progress dialog closes itself when its bar is full and tells its listener. */
@RunWith(RobolectricTestRunner.class)
public class ProgressDismissTaskTest {

    @Test
    public void fullBarClosesTheDialogAndTellsTheListener() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GuideProgressDialog dialog = new GuideProgressDialog(activity);
        AtomicBoolean finished = new AtomicBoolean();
        dialog.setListener(() -> finished.set(true));
        dialog.show();
        assertTrue(dialog.isShowing());

        // Runs every message scheduled within the next 4 seconds, so the bar must fill and the
        // dialog close inside that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertFalse(dialog.isShowing());
        assertTrue(finished.get());
    }
}
