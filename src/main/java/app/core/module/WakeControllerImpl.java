package app.core.module;

import app.contract.WakeController;

/**
 * Started once by AppConfigurator.init in the main process; records that it was started.
 * Nothing in the app asks more of it.
 */
public class WakeControllerImpl implements WakeController {
    public boolean started;

    @Override
    public void start() {
        started = true;
    }
}
