/*
 * Lazily built singleton registry that maps the push lifecycle interface and the push initializer
 * interface to their implementation classes, plus a static holder for the application context.
 * AppConfigurator sets the context before asking for the instance. Callers then look up
 * implementations through the ServiceLocator that getInstance returns.
 */
package app.push;

import android.content.Context;

import app.contract.Api;
import app.contract.ServiceLocator;
import app.task.TaskRegistry;
import push.init.JPushInitializer;
import push.init.PushInitializer;
import push.init.WusPushInitializer;
import push.init.XgPushInitializer;
import push.manager.PushLifecycle;
import push.manager.PushManager;

import java.util.HashMap;

public class PushRegistry extends TaskRegistry {
    public static volatile ServiceLocator instance;
    public static Context appContext;

    // Maps each service interface to its implementation classes
    public PushRegistry() {
        this.entries = new HashMap<>();
        // Each entry pairs its implementation classes with a parallel Api array holding one slot
        // per class, and every slot starts as null.
        TaskRegistry.Entry lifecycle = new TaskRegistry.Entry(new Class[]{PushManager.class}, new Api[]{null});
        this.entries.put(PushLifecycle.class, lifecycle);
        // Three initializer implementations share one interface key, in this order, and each has
        // its own null slot at the same index.
        TaskRegistry.Entry initializers = new TaskRegistry.Entry(
                new Class[]{WusPushInitializer.class, JPushInitializer.class, XgPushInitializer.class},
                new Api[]{null, null, null}
        );
        this.entries.put(PushInitializer.class, initializers);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static ServiceLocator getInstance() {
        // Double-checked locking: the volatile field lets this unsynchronized check see a fully
        // built registry, and the second check inside the lock stops two racing threads from each
        // creating one.
        if (instance == null) {
            synchronized (PushRegistry.class) {
                if (instance == null) {
                    instance = new PushRegistry();
                }
            }
        }
        return instance;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }
}
