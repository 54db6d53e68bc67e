/*
 * Keeps, per cache key, the time of the last successful server request in preferences;
 * CacheWeatherSource reads it to decide freshness.
 */
package app.weather.fetch;

import app.core.ComponentRegistry;
import app.util2.NetworkUtil;

public class RequestTimeStore {
    public static final String REQUEST_TIME_PREFIX = "server_request_time_";

    /**
     * Returns 0 when nothing was stored for the key.
     */
    public static synchronized long getLastRequestTime(String cacheKey) {
        String key = REQUEST_TIME_PREFIX + cacheKey;
        return NetworkUtil.getPreferences(ComponentRegistry.getContext()).getLong(key, 0);
    }

    public static synchronized void recordRequestTime(String cacheKey) {
        String key = REQUEST_TIME_PREFIX + cacheKey;
        NetworkUtil.getPreferences(ComponentRegistry.getContext()).edit().putLong(key, System.currentTimeMillis()).apply();
    }
}
