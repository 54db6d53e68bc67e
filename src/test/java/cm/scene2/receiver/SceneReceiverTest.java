/*
 * Feeds system broadcasts straight into a new SceneReceiver through onReceive and checks which
 * scene page the receiver launches. The main looper is idled before each check so that any launch
 * the receiver posted is recorded. config swaps the scene-settings JSON, so lock_mode and
 * scene_enable can change between events within one test. Some tests go on to build the launched
 * page from the captured intent and inspect its views, with the class-wide WallpaperManager shadow
 * in place.
 */
package cm.scene2.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.lifecycle.SceneManager;
import cm.scene2.R;
import cm.scene2.ui.lock.LockDrawActivity;
import cm.scene2.ui.lock.LockNativeActivity;
import cm.scene2.ui.simple.CMAlertActivity;
import cm.scene2.ui.simple.ChargeLightActivity;
import cm.scene2.ui.simple.DisChargeActivity;
import scene.display.SceneParams;

/** The phone's events start the scene pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SceneReceiverTest.NoWallpaper.class)
public class SceneReceiverTest {
    /** The host's wallpaper service does not load under Robolectric on SDK 35: no wallpaper. */
    @Implements(android.app.WallpaperManager.class)
    public static class NoWallpaper {
        /**
         * Robolectric routes every WallpaperManager.getInstance call in this class here, so pages
         * that ask for the wallpaper manager get null.
         */
        @Implementation
        protected static android.app.WallpaperManager getInstance(android.content.Context context) {
            return null;
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Initialised with this test's application before config, which fetches the SceneManager
        // from this service.
        scene.service.SceneManager.initialize(app);
        // An empty object resets the settings in each test, so the first screen-off below gets the
        // default lock page.
        config("{}");
    }

    private Intent next() {
        // Runs the queued main-looper tasks so that a launch the receiver posted is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private void config(String json) throws Exception {
        scene.service.SceneManager.getInstance().get(SceneManager.class).setJson(new JSONObject(json));
    }

    @Test
    public void screenOffStartsLockPageAndSlideUnlocks() throws Exception {
        new SceneReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        Intent started = next();
        assertEquals(LockNativeActivity.class.getName(), started.getComponent().getClassName());

        // A new receiver given "draw" picks the drawing lock page, so the lock mode is looked up
        // on each event.
        config("{\"lock_mode\":\"draw\"}");
        new SceneReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        started = next();
        assertEquals(LockDrawActivity.class.getName(), started.getComponent().getClassName());

        LockDrawActivity lock = Robolectric.buildActivity(LockDrawActivity.class, started).setup().get();
        // Invoking the sliding layout's finish listener directly stands for completing the slide
        // gesture; the page answers by finishing itself.
        lock.slidingLayout.finishListener.onFinish();
        assertTrue(lock.isFinishing());
    }

    @Test
    public void powerConnectedStartsChargePage() {
        new SceneReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        Intent started = next();
        assertEquals(ChargeLightActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("page_charge", started.getStringExtra("scene_key"));
        // Right after the connect event the measured charge duration is still under 1000 ms.
        assertTrue(SceneReceiver.getChargeDuration() < 1000);
    }

    @Test
    public void powerDisconnectedOpensChargeFinishedPage() {
        // The discharge page reads the level from this sticky battery broadcast, so level 45 must
        // show as "45%".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45));
        new SceneReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_DISCONNECTED));
        Intent started = next();
        assertEquals(DisChargeActivity.class.getName(), started.getComponent().getClassName());

        DisChargeActivity page = Robolectric.buildActivity(DisChargeActivity.class, started).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rel_finish_view).getVisibility());
        assertEquals("45%", ((TextView) page.findViewById(R.id.tv_charge_progress)).getText().toString());
    }

    @Test
    public void packageRemovedShowsUninstallAlert() {
        // The package name comes from the URI's scheme-specific part and reaches the alert in the
        // bean's extra map under key_package.
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone"));
        new SceneReceiver().onReceive(app, removed);
        Intent started = next();
        assertEquals(CMAlertActivity.class.getName(), started.getComponent().getClassName());
        SceneParams bean = (SceneParams) started.getSerializableExtra("bean");
        assertEquals("pull_uninstall", bean.scene);
        assertEquals("com.example.gone", bean.mExtraMap.get("key_package"));
        assertEquals("卸载有残留", bean.title);
    }

    @Test
    public void sceneSwitchedOffByConfigShowsNothing() throws Exception {
        // With scenes disabled, neither the screen-off nor the power-connected event records a
        // launch, so next returns null.
        config("{\"scene_enable\":false}");
        new SceneReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        new SceneReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        assertNull(next());
    }
}
