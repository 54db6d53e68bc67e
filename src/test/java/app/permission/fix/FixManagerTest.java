/*
 * Walks the permission-fix flow through real views. A WifiFragment is attached to a host activity,
 * the intent started by its iv_permission button launches FixPermissionActivity, and that screen's
 * tv_count must equal the number of items FixContract reports. Tapping bt_fix must start the first
 * item's action. After overlay drawing is granted in ShadowSettings, pausing and resuming the
 * screen must show one item fewer. The locator is cleared first so FixContract computes its items
 * for this test.
 */
package app.permission.fix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alvaza.cmwifi.R;

import com.evvetec.permission.FixPermissionActivity;
import com.evvetec.permission.bean.FixItem;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import app.services.ServiceLocator;
import app.wifi.WifiFragment;

/** The permission-fix guide lists what is still off; the fix screen, opened from the Wi-Fi tab, opens the
 * system screen for it and lists again when the user comes back. */
@RunWith(RobolectricTestRunner.class)
public class FixManagerTest {

    @Before
    public void setUp() {
        // Clears the static instance so later getInstance calls do not hand back a locator an
        // earlier test used.
        ServiceLocator.instance = null;
    }

    @Test
    public void wifiTabOpensTheFixScreenWhichRefreshesOnReturn() {
        // With overlay drawing off, that permission is among the items still missing, and granting
        // it later is what removes one item from the count.
        ShadowSettings.setCanDrawOverlays(false);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WifiFragment()).commitNow();
        // Runs the work posted while the fragment was attached, so its views exist before the
        // click.
        shadowOf(Looper.getMainLooper()).idle();

        host.findViewById(R.id.iv_permission).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        ActivityController<FixPermissionActivity> screen = Robolectric.buildActivity(FixPermissionActivity.class, open).setup();
        List<FixItem> items = ServiceLocator.getInstance().get(FixContract.class).getFixItems();
        TextView count = screen.get().findViewById(R.id.tv_count);
        assertEquals(String.valueOf(items.size()), count.getText().toString());

        screen.get().findViewById(R.id.bt_fix).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The first listed item's action is the one bt_fix starts.
        assertEquals(items.get(0).action, next.getAction());

        // the user turns on showing over other apps and comes back
        ShadowSettings.setCanDrawOverlays(true);
        // Going through pause and resume reaches the screen's resume path, where it lists the
        // items again.
        screen.pause().resume();
        assertEquals(String.valueOf(items.size() - 1), count.getText().toString());
    }
}
