package app.util2;

import com.alvaza.cmwifi.HApplication;

/**
 * Starts the post-consent init of the application once per process, for the screens that reach
 * it after the permissions were granted (the Wi-Fi tab); later calls do nothing.
 */
public class InitManager {
    private static final InitManager INSTANCE = new InitManager();
    private boolean started;

    public static InitManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        HApplication.getInstance().initAfterPermission();
    }
}
