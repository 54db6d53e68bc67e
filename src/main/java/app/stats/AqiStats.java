/*
 * Sends analytics events in the AQI category through Logger: a click carrying the given type, and
 * a show with no payload.
 */
package app.stats;

import app.lib.util.JsonUtil;
import app.lib.util.Logger;

import org.json.JSONObject;

public class AqiStats {
    public static void logClick(String type) {
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "type", type);
        Logger.logEvent("AQI", "click", json);
    }

    public static void logShow() {
        Logger.logEvent("AQI", "show", null);
    }
}
