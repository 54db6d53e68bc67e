package app.core.module;

import android.app.Application;

import app.contract.AppInitializer;

/**
 * The app-wide start of AppConfigurator.init in the main process: keeps the application it was
 * started with. Nothing in the app asks more of it.
 */
public class AppInitializerImpl implements AppInitializer {
    public Application application;

    @Override
    public void init(Application application) {
        this.application = application;
    }
}
