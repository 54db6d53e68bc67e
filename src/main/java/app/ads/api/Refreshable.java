package app.ads.api;

import app.contract.ApiMarker;

/**
 * Provides a hook for reloading ad content.
 */
public interface Refreshable extends ApiMarker {

    /**
     * Returns nothing, so any reload outcome has to come through other callbacks.
     */
    void refresh();
}
