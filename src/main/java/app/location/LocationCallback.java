/*
 * Receives the outcome of a location attempt, either a filled LocationBean or a text reason for
 * the failure.
 */
package app.location;

import com.weather.app.bean.LocationBean;

public interface LocationCallback {
    void onLocated(LocationBean locationBean);

    void onFailure(String reason);
}
