package app.stats;

import org.json.JSONException;
import org.json.JSONObject;

import app.lib.util.Logger;

/**
 * Events of the scene pages (alert, charge and lock pages), all sent to {@link Logger}.
 */
public class SceneStats {
    /**
     * A click on a scene page: area is "button" or "icon", adReady whether the page's ad slot was enabled.
     */
    public static void logClick(String sceneKey, boolean adReady, String area) {
        JSONObject json = new JSONObject();
        try {
            json.put("ad_ready", adReady);
            json.put("area", area);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.logEvent(sceneKey, "click", json);
    }

    /**
     * An ad view slot of a scene page (view_ad_alert, view_ad_charge) was shown.
     */
    public static void logAdView(String adKey) {
        Logger.logEvent(adKey, "show", null);
    }

    /**
     * The charge page was shown or clicked; type is "in", "out" or "change".
     */
    public static void logCharge(String action, String type) {
        Logger.logEvent("charge", action, extra("type", type));
    }

    /**
     * The lock page was started by trigger, or closed (unlock, home, recent).
     */
    public static void logLock(String action, String key, String value) {
        Logger.logEvent("lock", action, extra(key, value));
    }

    private static JSONObject extra(String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
