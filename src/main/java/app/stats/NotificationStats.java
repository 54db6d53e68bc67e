/*
 * Sends notification click and show events whose payload type is the key the caller passes.
 */
package app.stats;

import app.lib.util.JsonUtil;
import app.lib.util.Logger;

import org.json.JSONObject;

public class NotificationStats {
    /**
     * Key strings callers can pass to logClick and logShow; none is used inside this class.
     */
    public static final String KEY_AQI = "AQI";
    public static final String KEY_TOMORROW = "weather_tomorrow";
    public static final String KEY_TODAY = "weather_today";

    public static void logClick(String key) {
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "type", key);
        Logger.logEvent("notification", "click", json);
    }

    public static void logShow(String key) {
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "type", key);
        Logger.logEvent("notification", "show", json);
    }
}
