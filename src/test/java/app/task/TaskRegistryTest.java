/*
 * Pins down TaskRegistry's lookup rules with a registry that binds Repo to two implementations,
 * CachedRepo first. get, getService and resolve must all return one shared instance of the first
 * implementation, while create and createInstance build a new one on each call. Passing an
 * implementation class selects that class, with a shared instance of its own. An interface with no
 * entry gives null from both get and create.
 */
package app.task;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.contract.Api;

/** The lookup rules that every registry (ServiceLocator, ComponentRegistry, …) inherits. */
@RunWith(RobolectricTestRunner.class)
public class TaskRegistryTest {
    public interface Repo extends Api {}
    public interface Unbound extends Api {}
    public static class CachedRepo implements Repo {}
    public static class NetworkRepo implements Repo {}

    /** Bound the way ComponentRegistry binds WeatherRepository: two implementations, no slots yet. */
    static class Registry extends TaskRegistry {
        Registry() {
            entries = new HashMap<>();
            // The Api array is null here, where ConfigLoaderTest passes a one-element array;
            // lookups must still build instances.
            entries.put(Repo.class, new Entry(new Class[]{CachedRepo.class, NetworkRepo.class}, null));
        }
    }

    @Test
    public void getSharesOneInstanceAndCreateBuildsNewOnes() {
        Registry registry = new Registry();
        Repo shared = registry.get(Repo.class);
        // CachedRepo is chosen because it is listed first.
        assertTrue(shared instanceof CachedRepo);
        assertSame(shared, registry.get(Repo.class));
        assertSame(shared, registry.getService(Repo.class));
        assertSame(shared, registry.resolve(Repo.class));

        Repo fresh = registry.create(Repo.class);
        assertNotSame(shared, fresh);
        // createInstance also builds a new object instead of returning an earlier one.
        assertNotSame(fresh, registry.createInstance(Repo.class));
    }

    @Test
    public void secondImplementationIsChosenByClass() {
        Registry registry = new Registry();
        Repo network = registry.get(Repo.class, NetworkRepo.class);
        assertTrue(network instanceof NetworkRepo);
        assertSame(network, registry.resolve(Repo.class, NetworkRepo.class));
        // The shared NetworkRepo is a different object from the default CachedRepo instance.
        assertNotSame(network, registry.get(Repo.class));
        assertTrue(registry.create(Repo.class, NetworkRepo.class) instanceof NetworkRepo);
    }

    @Test
    public void unboundInterfaceYieldsNull() {
        Registry registry = new Registry();
        // Unbound has no entry, so lookups return null instead of throwing.
        assertNull(registry.get(Unbound.class));
        assertNull(registry.create(Unbound.class));
        assertNotNull(registry.get(Repo.class));
    }
}
