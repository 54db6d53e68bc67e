/*
 * Covers the CMObserver listener registry: plain adding, removing and notifying, and
 * lifecycle-bound observation that drops the listener when its owner is destroyed. Listener has a
 * single method, so lambdas record which listener saw which event.
 */
package cm.lib.core.im;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CMObserverTest {
    interface Listener {
        void onEvent(String name);
    }

    @Test
    public void registeredListenersAreNotifiedUntilRemoved() {
        CMObserver<Listener> source = new CMObserverIntelligence<>();
        List<String> got = new ArrayList<>();
        Listener a = name -> got.add("a:" + name);
        Listener b = name -> got.add("b:" + name);
        source.addListener(a);
        // Listener a is added twice but hears event 1 once, so duplicates are ignored.
        source.addListener(a);
        source.addListener(b);
        source.notifyListener(l -> l.onEvent("1"));
        source.removeListener(a);
        // With a removed, "2" reaches only b.
        source.removeForever(l -> l.onEvent("2"));
        source.removeListener(b);
        // No listener is left, so "3" reaches no one.
        source.notifyListener(l -> l.onEvent("3"));
        assertEquals(List.of("a:1", "b:1", "b:2"), got);
    }

    @Test
    public void lifecycleBoundListenerLeavesOnDestroy() {
        CMObserver<Listener> source = new CMObserver<>();
        List<String> got = new ArrayList<>();
        LifecycleOwner owner = new LifecycleOwner() {
            // createUnsafe skips the main-thread check, so the test can set lifecycle states
            // directly.
            final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        LifecycleRegistry lifecycle = (LifecycleRegistry) owner.getLifecycle();
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        // got::add stands in as Listener.onEvent, recording each event name.
        source.observe(owner, got::add);
        source.observerAction(l -> l.onEvent("before"));
        // Moving to DESTROYED removes the observer, so "after" is never delivered and the observer
        // list ends empty.
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        source.forListener(l -> l.onEvent("after"));
        assertEquals(List.of("before"), got);
        assertEquals(0, source.getObservers().size());
    }
}
