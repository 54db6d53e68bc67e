package lib.common.context;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application for code that has no context at hand. The Application class sets it
 * first thing in onCreate; until then both getters return null.
 */
public class AppContext {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }
}
