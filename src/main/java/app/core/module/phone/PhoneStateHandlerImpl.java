package app.core.module.phone;

/**
 * Keeps how the READ_PHONE_STATE check of AppConfigurator.init came out.
 */
public class PhoneStateHandlerImpl implements PhoneStateHandler {
    public boolean granted;

    @Override
    public void onGranted() {
        granted = true;
    }

    @Override
    public void onDenied() {
        granted = false;
    }
}
