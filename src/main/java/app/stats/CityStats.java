/*
 * Builds city-category analytics events and hands each to Logger.logEvent: clicks tagged with a
 * type, payload-free shows, and add and delete events recording quantity and city, with adds also
 * recording where they came from.
 */
package app.stats;

import app.lib.util.JsonUtil;
import app.lib.util.Logger;

import org.json.JSONObject;

public class CityStats {
    /**
     * Category name shared by all four events in this class.
     */
    public static final String CITY_EVENT = "city";

    public static void logClick(String type) {
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "type", type);
        Logger.logEvent(CITY_EVENT, "click", json);
    }

    public static void logShow() {
        Logger.logEvent(CITY_EVENT, "show", null);
    }

    public static void logAdd(String from, String quantity, String city) {
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "from", from);
        JsonUtil.put(json, "quantity", quantity);
        JsonUtil.put(json, "city", city);
        Logger.logEvent(CITY_EVENT, "add", json);
    }

    public static void logDelete(String quantity, String city) {
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "quantity", quantity);
        JsonUtil.put(json, "city", city);
        Logger.logEvent(CITY_EVENT, "delete", json);
    }
}
