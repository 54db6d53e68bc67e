package app.base.util;

import android.app.Application;

/**
 * The run mode of the main process, set up by AppConfigurator.init. Nothing in the app selects a
 * mode other than the default, so getMode() is MODE_DEFAULT.
 */
public class RuntimeHelper {
    public static final int MODE_DEFAULT = 0;

    public static Application application;
    public static int mode = MODE_DEFAULT;

    public static void init(Application app) {
        application = app;
    }

    public static int getMode() {
        return mode;
    }
}
