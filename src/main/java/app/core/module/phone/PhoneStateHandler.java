package app.core.module.phone;

import app.contract.Api;

/**
 * Told by AppConfigurator.init how the READ_PHONE_STATE check came out.
 */
public interface PhoneStateHandler extends Api {
    void onGranted();

    void onDenied();
}
