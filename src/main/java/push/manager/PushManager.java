/*
 * Starts the push services by looking up each of three PushInitializer implementations in the push
 * registry and calling init on the ones it returns. The order is fixed: Wus, then JPush, then XG.
 */
package push.manager;

import android.app.Application;

import app.push.PushRegistry;
import app.task.TaskRegistry;
import push.init.JPushInitializer;
import push.init.PushInitializer;
import push.init.WusPushInitializer;
import push.init.XgPushInitializer;

/**
 * Starts each push service that PushRegistry binds to PushInitializer.
 */
public class PushManager implements PushLifecycle {
    @Override
    public void initPush(Application application) {
        // The registry from PushRegistry is read through TaskRegistry's get, which takes the
        // contract type and the wanted implementation class.
        TaskRegistry registry = (TaskRegistry) PushRegistry.getInstance();
        for (Class<? extends PushInitializer> type : new Class[]{WusPushInitializer.class, JPushInitializer.class, XgPushInitializer.class}) {
            PushInitializer initializer = registry.get(PushInitializer.class, type);
            // A null result means that implementation is not bound, so it is skipped and the loop
            // goes on to the next.
            if (initializer != null) {
                initializer.init(application);
            }
        }
    }
}
