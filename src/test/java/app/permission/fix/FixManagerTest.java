package app.permission.fix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.evvetec.permission.FixPermissionActivity;
import com.evvetec.permission.bean.FixItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import app.services.ServiceLocator;

/** The permission-fix guide lists what is still off; the fix screen opens the system screen for it. */
@RunWith(RobolectricTestRunner.class)
public class FixManagerTest {

    @Before
    public void setUp() {
        ServiceLocator.instance = null;
    }

    @Test
    public void refreshReportsThePermissionsStillOff() {
        FixContract contract = ServiceLocator.getInstance().get(FixContract.class);
        List<FixItem> seen = new ArrayList<>();
        contract.setLegacy(new FixView() {
            @Override public void onFixItemListRefresh(List<FixItem> list) { seen.clear(); seen.addAll(list); }
            @Override public void onTaskFinish() { }
        });

        ShadowSettings.setCanDrawOverlays(false);
        contract.refreshFixItems();
        assertTrue(seen.stream().anyMatch(item -> item.type == 5));

        ShadowSettings.setCanDrawOverlays(true);
        contract.refreshFixItems();
        assertTrue(seen.stream().noneMatch(item -> item.type == 5));
    }

    @Test
    public void fixScreenListsTheItemsAndOpensTheFirst() {
        ShadowSettings.setCanDrawOverlays(false);
        FixPermissionActivity activity = Robolectric.buildActivity(FixPermissionActivity.class).setup().get();
        int count = ServiceLocator.getInstance().get(FixContract.class).getFixItems().size();
        assertTrue(count > 0);
        assertEquals(String.valueOf(count),
                ((TextView) activity.findViewById(com.alvaza.cmwifi.R.id.tv_count)).getText().toString());

        activity.findViewById(com.alvaza.cmwifi.R.id.bt_fix).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ServiceLocator.getInstance().get(FixContract.class).getFixItems().get(0).action, next.getAction());
    }
}
