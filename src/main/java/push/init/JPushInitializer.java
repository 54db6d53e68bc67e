package push.init;

import android.app.Application;

import app.lib.util.Logger;

/**
 * The JPush (Jiguang) push service. Its SDK is not part of this build (no registry serves it), so there is
 * nothing to register with: init notes that and the app receives no message from it.
 */
public class JPushInitializer implements PushInitializer {
    @Override
    public void init(Application application) {
        Logger.log("push", "JPush (Jiguang) push SDK not in this build; not registered");
    }
}
