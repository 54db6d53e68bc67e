package app.core.module.process;

import android.app.Application;

import app.contract.Api;

/**
 * Started by AppConfigurator.init in the main process.
 */
public interface ProcessLauncher extends Api {
    void init(Application application);
}
