/*
 * Builds the scene pop-up pages directly from hand-made intents and checks where their buttons
 * lead, plus the news tab's list. setUp points ServiceLocator at the application, initialises the
 * scene service and clears the scene settings. bean makes a SceneParams with a scene name, a "%s"
 * title and a package in its extra map, and alert wraps it as the bean extra of a CMAlertActivity
 * intent. The click tests idle the looper before asserting a nonzero height, so layout has run,
 * and again after the click, so posted launches are recorded.
 */
package cm.scene2.ui.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.lifecycle.SceneManager;
import app.services.ServiceLocator;
import cm.scene2.R;
import scene.display.SceneParams;

/** The scene pop-ups' buttons and the news tab. */
@RunWith(RobolectricTestRunner.class)
public class ScenePagesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ServiceLocator.setContext(app);
        scene.service.SceneManager.initialize(app);
        scene.service.SceneManager.getInstance().get(SceneManager.class).setJson(new JSONObject());
    }

    /**
     * Puts the package under key_package, the key the page reads, the same one the receiver fills
     * on package removal.
     */
    private static SceneParams bean(String scene, String pkg) {
        SceneParams bean = new SceneParams();
        bean.scene = scene;
        bean.title = "%s";
        bean.mExtraMap = new HashMap<>();
        bean.mExtraMap.put("key_package", pkg);
        return bean;
    }

    private static Intent alert(SceneParams bean) {
        return new Intent(RuntimeEnvironment.getApplication(), CMAlertActivity.class).putExtra("bean", bean);
    }

    @Test
    public void alertButtonOpensSplashWithScene() {
        CMAlertActivity page = Robolectric.buildActivity(CMAlertActivity.class, alert(bean("pull_boost", "a.b"))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A nonzero height shows the button has been laid out, so the click acts on a view that is
        // really on screen.
        assertTrue(page.actionButton.getHeight() > 0);
        page.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent sent = shadowOf(app).getNextStartedActivity();
        // The splash is reached through an action built from the package name, not a component,
        // carrying pull_alert as the type and the original scene name.
        assertEquals(app.getPackageName() + ".action.splash", sent.getAction());
        assertEquals("pull_alert", sent.getStringExtra("intent_extra_type"));
        assertEquals("pull_boost", sent.getStringExtra("intent_extra_scene"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void secondInstallAlertCountsApps() {
        org.robolectric.android.controller.ActivityController<CMAlertActivity> controller =
                Robolectric.buildActivity(CMAlertActivity.class, alert(bean("pull_install", "a.one"))).setup();
        // newIntent hands a second install alert to the live page; the title then switches to the
        // plural string formatted with 2, one for each package received.
        controller.newIntent(alert(bean("pull_install", "a.two")));
        TextView title = controller.get().findViewById(R.id.tv_title);
        assertEquals(app.getString(R.string.pull_install_title_more, 2), title.getText().toString());
    }

    @Test
    public void chargePageTapOpensChargingScreen() {
        ChargeLightActivity page = Robolectric.buildActivity(ChargeLightActivity.class,
                new Intent(app, ChargeLightActivity.class).putExtra("scene_key", "page_charge")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.findViewById(R.id.lin_charge).getHeight() > 0);
        page.findViewById(R.id.lin_charge).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DisChargeActivity.class.getName(), next.getComponent().getClassName());
        // The charge-type flag must be true on this path; if it were missing, its false default
        // would fail this assertion.
        assertTrue(next.getBooleanExtra(DisChargeActivity.CHARGE_TYPE_EXTRA, false));
    }

    @Test
    public void chargePageTapWithScenesOffOpensSplash() throws Exception {
        // With scenes disabled the same tap opens the splash instead, keeping page_charge as the
        // scene extra; no idle is needed because the launch is recorded during the click.
        scene.service.SceneManager.getInstance().get(SceneManager.class).setJson(new JSONObject("{\"scene_enable\":false}"));
        ChargeLightActivity page = Robolectric.buildActivity(ChargeLightActivity.class,
                new Intent(app, ChargeLightActivity.class).putExtra("scene_key", "page_charge")).setup().get();
        page.findViewById(R.id.lin_charge).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName() + ".action.splash", next.getAction());
        assertEquals("page_charge", next.getStringExtra("intent_extra_scene"));
    }

    @Test
    public void newsTabListsFeed() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view exists before the looper runs the
        // list's posted work.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BaiduNewsFragment.newInstance(new int[]{1022, 1001}, "baidu"))
                .commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = host.findViewById(R.id.recycle_view);
        // One idle must be enough for the adapter to hold at least ten items.
        assertTrue(list.getAdapter().getItemCount() >= 10);
    }
}
