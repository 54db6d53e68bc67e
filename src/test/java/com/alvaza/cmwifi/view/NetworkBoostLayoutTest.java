/*
 * Builds a NetworkBoostLayout directly on the application context, feeds it two boost steps, and
 * checks that finishing steps marks the adapter's items in order and that a row bound for a
 * finished step shows its title and the finished icon.
 */
package com.alvaza.cmwifi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.bean.NetworkBoostBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.boost.holder.BoostViewHolder;

/** The network boost steps: BoostAdapter rows spin until ticked off, then show the finished icon. */
@RunWith(RobolectricTestRunner.class)
public class NetworkBoostLayoutTest {

    @Test
    public void stepsAreTickedOffInOrderUntilTheLast() {
        Context context = RuntimeEnvironment.getApplication();
        // The theme is set on the context before the layout is built from it, so the views it
        // inflates can resolve themed attributes.
        context.setTheme(R.style.AppTheme);
        NetworkBoostLayout layout = new NetworkBoostLayout(context);
        layout.setup("boost", "home", Arrays.asList(
                new NetworkBoostBean(R.drawable.ic_wifi_boosting, "Signal", "a"),
                new NetworkBoostBean(R.drawable.ic_wifi_boosting, "DNS", "b")));
        assertEquals("home", layout.binding.tvWifiName.getText().toString());

        // finishStep returns whether a later step remains: with two steps, finishing step 0 gives
        // true and finishing step 1, the last, gives false.
        assertTrue(layout.finishStep(0));
        assertTrue(layout.adapter.items.get(0).isFinished());
        assertFalse(layout.adapter.items.get(1).isFinished());
        assertFalse(layout.finishStep(1));

        // A plain FrameLayout parent and view type 0 are enough to create a row holder outside any
        // RecyclerView, so binding can be checked by hand.
        BoostViewHolder holder = layout.adapter.onCreateViewHolder(new FrameLayout(context), 0);
        layout.adapter.onBindViewHolder(holder, 1);
        assertEquals("DNS", holder.title.getText().toString());
        assertEquals(R.drawable.ic_wifi_boost_finish,
                Shadows.shadowOf(holder.icon.getDrawable()).getCreatedFromResId());
    }
}
