/*
 * Drives the app's scene loop by setting the schedule JSON and the scene-settings JSON through the
 * scene service, then advancing the paused main looper by one loop period and checking what was
 * started or posted. setUp configures a single scene, pull_share, and tearDown writes back an
 * active_loop_time of 5, so every test starts from that period. A test can call config again to
 * replace both objects before it advances time.
 */
package cm.scene2.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.weather.app.main.alert.ShareAlertActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ad.strategy.ScheduleConfig;
import app.alert.BoostCard;
import app.lifecycle.SceneManager;
import scene.display.SceneParams;

/** The scene loop the app starts: each active_loop_time the next configured scene pops up or is posted. */
@RunWith(RobolectricTestRunner.class)
public class SceneLoopTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        config("{\"scene\":[\"pull_share\"]}", "{}");
    }

    @After
    public void tearDown() throws Exception {
        config("{\"active_loop_time\":5}", "{}");
    }

    /**
     * Replaces the schedule policy and the scene settings together; passing "{}" as scenes clears
     * switches such as scene_enable, so a test never inherits them from an earlier call.
     */
    private void config(String schedule, String scenes) throws Exception {
        policy().setJson(new JSONObject(schedule));
        scene.service.SceneManager.getInstance().get(SceneManager.class).setJson(new JSONObject(scenes));
    }

    private ScheduleConfig policy() {
        return scene.service.SceneManager.getInstance().get(ScheduleConfig.class);
    }

    private Intent afterOneLoop() {
        // Advances virtual time by exactly one period, read from the policy at call time, so it
        // reflects the most recent config; only tasks due inside that window run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(policy().activeLoopMillis()));
        // Consumes the oldest recorded launch; null means nothing started in the window, which the
        // tests read as no pop-up.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void loopTickOpensThePullScenePopUp() {
        Intent started = afterOneLoop();
        assertEquals(ShareAlertActivity.class.getName(), started.getComponent().getClassName());
        SceneParams bean = (SceneParams) started.getSerializableExtra("bean");
        assertEquals("pull_share", bean.scene);
        assertEquals("active", bean.trigger);
    }

    @Test
    public void loopTickPostsASceneThatHasANotificationConfig() throws Exception {
        config("{\"scene\":[\"pull_boost\"]}", "{}");
        // A pull_boost scene is delivered as a notification instead of an activity, so no launch
        // is recorded; its notification id is the scene name's hashCode.
        assertNull(afterOneLoop());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getNotification("pull_boost".hashCode());
        assertEquals(new BoostCard().getContent(), posted.tickerText.toString());
    }

    @Test
    public void loopKeepsThePeriodServedAfterItStarted() throws Exception {
        config("{\"scene\":[\"pull_share\"],\"active_loop_time\":2}", "{}");
        // Idles a fixed two minutes instead of one policy period, so the test shows that the loop
        // still fires inside that window after active_loop_time is set to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(ShareAlertActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nothingWhileAsleepOrScenesOff() throws Exception {
        // Setting firstInstallTime to now makes the app look freshly installed, and the test
        // expects no pop-up on the first tick in that state.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = System.currentTimeMillis();
        assertNull(afterOneLoop());

        // sleep_time 0 takes away the install-time quiet period, so the nothing seen after this
        // change comes from scene_enable being false.
        config("{\"scene\":[\"pull_share\"],\"sleep_time\":0}", "{\"scene_enable\":false}");
        assertNull(afterOneLoop());
    }
}
