package app.task;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.contract.Api;
import app.contract.ServiceLocator;

/**
 * Base of every registry: maps an interface to an Entry of implementation classes, each with its
 * instance slot. get and its synonyms hand out the one shared instance of an implementation;
 * create and createInstance build a new one on each call. An interface without an entry yields
 * null. Implementations are built with their public no-argument constructor and read the context
 * from their registry.
 */
@SuppressWarnings("unchecked")
public class TaskRegistry implements ServiceLocator {

    public static class Entry {
        public final Class<?>[] implTypes;
        public Api[] instances;

        public Entry(Class<?>[] implTypes, Api[] instances) {
            this.implTypes = implTypes;
            this.instances = instances;
        }
    }

    protected Map<Class<?>, Entry> entries = new HashMap<>();

    /** The shared instance of the first implementation bound to type. */
    @Override
    public <T> T get(Class<T> type) {
        return get(type, null);
    }

    /** The shared instance of impl, one of the implementations bound to type (null: the first). */
    public synchronized <T, I extends T> I get(Class<T> type, Class<I> impl) {
        Entry entry = entries.get(type);
        int index = indexOf(entry, impl);
        if (index < 0) {
            return null;
        }
        if (entry.instances == null || entry.instances.length != entry.implTypes.length) {
            entry.instances = Arrays.copyOf(entry.instances == null ? new Api[0] : entry.instances, entry.implTypes.length);
        }
        if (entry.instances[index] == null) {
            entry.instances[index] = (Api) newInstance(entry.implTypes[index]);
        }
        return impl == null ? (I) type.cast(entry.instances[index]) : impl.cast(entry.instances[index]);
    }

    /** A new instance of the first implementation bound to type. */
    public <T> T create(Class<T> type) {
        return create(type, null);
    }

    /** A new instance of impl, one of the implementations bound to type (null: the first). */
    public <T, I extends T> I create(Class<T> type, Class<I> impl) {
        Entry entry;
        synchronized (this) {
            entry = entries.get(type);
        }
        int index = indexOf(entry, impl);
        if (index < 0) {
            return null;
        }
        Object created = newInstance(entry.implTypes[index]);
        return impl == null ? (I) type.cast(created) : impl.cast(created);
    }

    public <T> T createInstance(Class<T> type) {
        return create(type);
    }

    public <T> T getService(Class<T> type) {
        return get(type);
    }

    public <T> T getComponent(Class<T> type) {
        return get(type);
    }

    public <T> T resolve(Class<T> type) {
        return get(type);
    }

    public <T, I extends T> I resolve(Class<T> type, Class<I> impl) {
        return get(type, impl);
    }

    private static int indexOf(Entry entry, Class<?> impl) {
        if (entry == null || entry.implTypes == null || entry.implTypes.length == 0) {
            return -1;
        }
        if (impl == null) {
            return 0;
        }
        for (int i = 0; i < entry.implTypes.length; i++) {
            if (entry.implTypes[i] == impl) {
                return i;
            }
        }
        return -1;
    }

    private static Object newInstance(Class<?> implType) {
        try {
            return implType.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + implType.getName(), e);
        }
    }
}
