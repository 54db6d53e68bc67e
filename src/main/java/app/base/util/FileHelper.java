package app.base.util;

import android.app.Application;

/**
 * Holds the application for the file helpers; set by AppConfigurator.init in the main process.
 */
public class FileHelper {
    public static Application application;

    public static void init(Application app) {
        application = app;
    }
}
