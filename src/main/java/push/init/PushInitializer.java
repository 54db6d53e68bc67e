package push.init;

import android.app.Application;

import app.contract.Api;

/**
 * Registers the app with one push service; PushManager starts every one bound in PushRegistry.
 */
public interface PushInitializer extends Api {
    void init(Application application);
}
