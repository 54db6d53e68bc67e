package app.core.module.process;

import android.app.Application;

/**
 * The main-process start of AppConfigurator.init: keeps the application it was started with.
 * Nothing in the app asks more of it.
 */
public class ProcessLauncherImpl implements ProcessLauncher {
    public Application application;

    @Override
    public void init(Application application) {
        this.application = application;
    }
}
