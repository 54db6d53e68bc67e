/*
 * Sends render_icon analytics events for request, impression, click and failure; impressions and
 * clicks carry the icon type as text.
 */
package app.stats;

import org.json.JSONObject;

import app.lib.util.JsonUtil;
import app.lib.util.Logger;

public class RenderIconStats {
    public static final String EVENT_NAME = "render_icon";

    /**
     * Sends an empty JSON object, while logFailed passes null.
     */
    public static void logRequest() {
        JSONObject jsonObject = new JSONObject();
        Logger.logEvent(EVENT_NAME, "request", jsonObject);
    }

    public static void logImpression(int type) {
        JSONObject jsonObject = new JSONObject();
        // The int type becomes its decimal string, so 3 is stored as "3".
        JsonUtil.put(jsonObject, "type", type + "");
        Logger.logEvent(EVENT_NAME, "impression", jsonObject);
    }

    public static void logClick(int type) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "type", type + "");
        Logger.logEvent(EVENT_NAME, "click", jsonObject);
    }

    public static void logFailed() {
        Logger.logEvent(EVENT_NAME, "failed", null);
    }
}
