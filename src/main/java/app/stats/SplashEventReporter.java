/*
 * Logs the splash screen's create event under the splash scene.
 */
package app.stats;

import app.lib.util.Logger;

/**
 * splash埋点
 */
public class SplashEventReporter {

    /**
     * Splash界面创建
     */
    public static void splashCreate() {
        Logger.logEvent("splash", "create", null);
    }

}
