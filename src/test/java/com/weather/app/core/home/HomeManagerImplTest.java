/*
 * Tests HomeManagerImpl as a plain object. Listeners added to it receive ad, title and config
 * events until they are removed. The current area comes from the last supplier given to
 * showWeatherData. A scroll request reaches a lifecycle-bound observer only once its owner is
 * resumed, and the observer is dropped on destroy.
 */
package com.weather.app.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.weather.app.bean.Area;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ui.home.HomeView;

/** The weather home's event bus: pages, title bar and news feed talk through it. */
@RunWith(RobolectricTestRunner.class)
public class HomeManagerImplTest {

    @Test
    public void eventsReachEveryListenerUntilRemoved() {
        HomeManagerImpl home = new HomeManagerImpl();
        List<String> seen = new ArrayList<>();
        HomeView.HomeListener listener = new HomeView.HomeListener() {
            @Override
            public void onRefreshAd(String key, int channel) {
                seen.add("ad " + key + " " + channel);
            }

            @Override
            public void onChangeTitleStatus(int index, int status, int height, int alpha) {
                // The arguments are concatenated after a string, so 1, 2, 3, 4 become "1234"
                // rather than a sum.
                seen.add("title " + index + status + height + alpha);
            }

            @Override
            public void onConfigLoaded() {
                seen.add("config");
            }
        };
        home.addListener(listener);

        home.showAd("feed", 2);
        home.updateTitleStatus(1, 2, 3, 4);
        // dispatch takes a callback that is applied to the listeners, here the config-loaded
        // method.
        home.dispatch(HomeView.HomeListener::onConfigLoaded);
        home.removeListener(listener);
        // Sent after removal, so "ad feed 3" must not appear.
        home.showAd("feed", 3);

        assertEquals("[ad feed 2, title 1234, config]", seen.toString());
    }

    @Test
    public void currentAreaComesFromThePageShown() {
        HomeManagerImpl home = new HomeManagerImpl();
        assertNull(home.getCurrentArea());
        Area area = new Area();
        home.showWeatherData(() -> area);
        assertSame(area, home.getCurrentArea());
        // A null supplier clears the current area rather than keeping the last one.
        home.showWeatherData(null);
        assertNull(home.getCurrentArea());
    }

    @Test
    public void pendingScrollIsDeliveredOnResumeAndOwnerDropsOutOnDestroy() {
        HomeManagerImpl home = new HomeManagerImpl();
        Owner owner = new Owner();
        // Starting in CREATED keeps the observer inactive, so the scroll to 3 is held until
        // RESUMED.
        owner.registry.setCurrentState(Lifecycle.State.CREATED);
        List<Integer> selected = new ArrayList<>();
        home.observeLocation(owner, selected::add);

        home.scrollToPosition(3);
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        assertEquals("[3]", selected.toString());

        owner.registry.setCurrentState(Lifecycle.State.DESTROYED);
        // observers is read directly to check that destruction removed the owner's entry.
        assertEquals(0, home.observers.size());
    }

    /**
     * Minimal LifecycleOwner whose registry the test moves through states by hand.
     */
    static class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }
}
