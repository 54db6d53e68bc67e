/*
 * Contract for alert providers: show opens the alert for one scene, destroy releases what the
 * provider holds, and through LiveSource the provider is also a source of AdsListener
 * notifications.
 */
package app.core.alert;

import app.contract.ApiMarker;
import app.contract.LiveSource;
import ad.strategy.PlacementConfig;

public interface AlertProvider extends ApiMarker, LiveSource<AdsListener> {
    
    void show(String scene, String trigger, int count, PlacementConfig adListener);
    void destroy();
}
