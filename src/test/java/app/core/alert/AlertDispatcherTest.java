/*
 * Robolectric tests of the pop-up alert flow. AlertQueue, taken from ComponentRegistry, starts the
 * activity for a known scene and refuses anything else. AlertDispatcher holds pending alerts that
 * consumers examine through a QueueFilter. The last test checks that a head alert the filter keeps
 * passing over is dropped after its third look, which lets the next alert through.
 */
package app.core.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.weather.app.main.alert.ShareAlertActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.ComponentRegistry;
import scene.display.SceneParams;

/** Pull scenes routed to their weather pop-ups, and the queue the app consumes them from. */
@RunWith(RobolectricTestRunner.class)
public class AlertDispatcherTest {

    private Application app;
    private AlertQueue queue;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ComponentRegistry.setContext(app);
        queue = ComponentRegistry.getInstance().get(AlertQueue.class);
    }

    @Test
    public void shareSceneOpensTheSharePopUp() {
        // dispatch returns true when it starts a pop-up; the started intent is then read back from
        // the application's shadow.
        assertTrue(queue.dispatch(AlertQueue.PULL_SHARE, "timer", 1, null));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareAlertActivity.class.getName(), started.getComponent().getClassName());
        // The scene and the trigger travel together as one Serializable under the extra key bean.
        SceneParams bean = (SceneParams) started.getSerializableExtra("bean");
        assertEquals("pull_share", bean.scene);
        assertEquals("timer", bean.trigger);
    }

    @Test
    public void unknownSceneIsNotDispatched() {
        assertFalse(queue.dispatch("pull_unknown", "timer", 1, null));
        // A null scene is refused the same way as an unknown one, with false rather than an
        // exception.
        assertFalse(queue.dispatch(null, "timer", 1, null));
    }

    @Test
    public void headPassedOverTwiceLeavesTheQueue() {
        AlertDispatcher dispatcher = new AlertDispatcher();
        SceneParams first = new SceneParams();
        first.scene = AlertQueue.PULL_TODAY;
        SceneParams second = new SceneParams();
        second.scene = AlertQueue.PULL_SHARE;
        dispatcher.enqueue(first);
        dispatcher.enqueue(second);

        List<String> seen = new ArrayList<>();
        // Accepts only share alerts, so the today alert at the head is passed over on every look.
        QueueFilterRecorder passOver = new QueueFilterRecorder(seen, AlertQueue.PULL_SHARE);
        dispatcher.consume(passOver);
        dispatcher.consume(passOver);
        dispatcher.consume(passOver);
        // the head is gone after its third look: the next consumer sees the share alert and takes it
        dispatcher.consume(passOver);

        // seen shows three looks at the head, then one at the share alert, which the filter
        // accepts, leaving pending empty.
        assertEquals("[pull_today, pull_today, pull_today, pull_share]", seen.toString());
        assertTrue(dispatcher.pending.isEmpty());
    }

    /** Accepts only alerts of one scene, noting each scene it is shown. */
    static class QueueFilterRecorder implements app.core.QueueFilter {
        final List<String> seen;
        final String accepted;

        QueueFilterRecorder(List<String> seen, String accepted) {
            this.seen = seen;
            this.accepted = accepted;
        }

        @Override
        public boolean accept(PendingAlert alert) {
            // Records the scene before deciding, so seen lists every alert shown to the filter,
            // whether accepted or not.
            seen.add(alert.getScene());
            return accepted.equals(alert.getScene());
        }
    }
}
