/*
 * Contract for starting, stopping and releasing location lookups whose outcomes go to
 * LocationCallback observers. It also carries a splash flag and an arbitrary tag, which the
 * implementation compares against the splash screen's class name to decide when to set that flag.
 */
package app.location;

import app.contract.ApiMarker;
import app.contract.LiveSource;

public interface LocationService extends ApiMarker, LiveSource<LocationCallback> {
    void restartLocation();
    boolean isLocationArea();
    void destroy();
    void setSplashFlag(boolean isSplash);

    Object getTag();

    void setTag(Object object);

    void stopLocation();

    boolean isSplashFlag();
}
