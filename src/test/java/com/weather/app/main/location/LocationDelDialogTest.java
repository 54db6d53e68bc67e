/*
 * Shows two LocationDelDialog instances for the same area, code 110108, each with a listener that
 * appends to one shared list. Clicking btn_ok must pass the area to the listener and close that
 * dialog. Clicking btn_no must close the second dialog without a call, which the unchanged size of
 * 1 proves.
 */
package com.weather.app.main.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.app.AppCompatActivity;

import com.weather.app.R;
import com.weather.app.bean.Area;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The city drawer's delete confirmation: OK hands the city on, cancel does not; both close it. */
@RunWith(RobolectricTestRunner.class)
public class LocationDelDialogTest {

    @Test
    public void okDeletesTheCityAndCancelKeepsIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Area area = new Area();
        area.setCode(110108);
        List<Area> deleted = new ArrayList<>();

        LocationDelDialog ok = new LocationDelDialog(activity, area);
        // deleted::add records each area the listener receives, so the list's size counts
        // confirmed deletes.
        ok.setListener(deleted::add);
        ok.show();
        ok.findViewById(R.id.btn_ok).performClick();
        assertEquals(1, deleted.size());
        assertEquals(110108, deleted.get(0).getCode());
        assertFalse(ok.isShowing());

        LocationDelDialog cancel = new LocationDelDialog(activity, area);
        cancel.setListener(deleted::add);
        cancel.show();
        cancel.findViewById(R.id.btn_no).performClick();
        // Still 1, because cancel added nothing to the shared list.
        assertEquals(1, deleted.size());
        assertFalse(cancel.isShowing());
    }
}
