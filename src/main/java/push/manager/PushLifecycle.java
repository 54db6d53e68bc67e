/*
 * Contract for starting the app's push services, given the Application.
 */
package push.manager;

import android.app.Application;

import app.contract.Api;

public interface PushLifecycle extends Api {
    void initPush(Application application);
}
