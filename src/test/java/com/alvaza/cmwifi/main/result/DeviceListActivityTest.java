package com.alvaza.cmwifi.main.result;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The devices list shows as many rows as the count it was started with. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

    @Test
    public void showsOneRowPerDevice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceListActivity.class)
                .putExtra(DeviceListActivity.EXTRA_DEVICE_SIZE, 3);
        DeviceListActivity activity = Robolectric.buildActivity(DeviceListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(com.alvaza.cmwifi.R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
