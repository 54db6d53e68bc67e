/*
 * Hosts BaiduChildFragment with channel 1022 and ad key view_tab, then advances the main looper
 * five seconds so the first page of the feed can load. It checks that the adapter holds items. It
 * then empties the adapter and triggers autoRefresh, so a non-empty list after the second wait can
 * only come from the reload.
 */
package com.weather.app.main.infoflow;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.ComponentRegistry;

/** The weather news tab: the first page of the content feed fills the list; a pull reloads it. */
@RunWith(RobolectricTestRunner.class)
public class BaiduChildFragmentTest {

    @Test
    public void firstPageFillsTheListAndAPullReloadsIt() {
        // The registry singleton is nulled, so the fragment's components are built afresh for this
        // test.
        ComponentRegistry.instance = null;
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        BaiduChildFragment tab = new BaiduChildFragment();
        Bundle args = new Bundle();
        args.putInt("channel", 1022);
        args.putString("ad_key", "view_tab");
        // Arguments are set before the fragment is added, so it has the channel and key when it is
        // created.
        tab.setArguments(args);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // idleFor moves the looper's clock forward five seconds and runs every post due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(tab.adapter.getItemCount() > 0);

        // a pull reloads the first page
        tab.adapter.setItems(new ArrayList<>());
        tab.smartRefreshLayout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(tab.adapter.getItemCount() > 0);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
