/*
 * Reports a failed location attempt as a location/fail event carrying the given reason in its
 * payload.
 */
package app.stats;

import app.lib.util.JsonUtil;
import app.lib.util.Logger;

import org.json.JSONObject;

public class LocationStats {
    public static void logFail(String reason) {
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "reason", reason);
        Logger.logEvent("location", "fail", json);
    }
}
