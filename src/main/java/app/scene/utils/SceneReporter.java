/*
 * Builds the JSON payloads of scene events and sends them through Logger.logEvent under the
 * category "scene" with the actions show, close, fail or data. Each payload starts from event(),
 * which holds the scene key, whether the ad was ready and an optional type. createShowData only
 * builds a payload without sending it; reportData sends an already built one.
 */
package app.scene.utils;

import org.json.JSONObject;

import app.lib.util.Logger;

/**
 * Scene show/close events, sent to the event log under the category "scene".
 */
public class SceneReporter {

    public static void reportShow(String key, boolean adReady) {
        // A show event carries no type.
        Logger.logEvent("scene", "show", event(key, adReady, null));
    }

    public static void reportClose(String key, boolean adReady, String type) {
        Logger.logEvent("scene", "close", event(key, adReady, type));
    }

    public static void reportRecentApps() {
        // With a null key, the put in event() removes "scene", so this close event has only
        // ad_ready false and type "recent".
        Logger.logEvent("scene", "close", event(null, false, "recent"));
    }

    /**
     * The payload is returned without being logged. Adding page and id on top of event() gives,
     * for example, scene, ad_ready, type, page and id.
     */
    public static JSONObject createShowData(String type, String key, String page, boolean adReady, int id) {
        JSONObject data = event(key, adReady, type);
        try {
            data.put("page", page);
            data.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /** A scene that could not be shown, with the reason. */
    public static void reportFail(String msg, JSONObject extra, String scene, String type) {
        JSONObject data = event(scene, false, type);
        try {
            data.put("msg", msg);
            // A null extra removes the key, so the payload then has no "extra" field.
            data.put("extra", extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logEvent("scene", "fail", data);
    }

    /** Nothing is sent for null data. */
    public static void reportData(JSONObject data) {
        if (data != null) {
            Logger.logEvent("scene", "data", data);
        }
    }

    /**
     * Null values are left out: a null key gives no "scene" field and a null type is skipped. If a
     * put fails, the partly filled object is still returned.
     */
    private static JSONObject event(String key, boolean adReady, String type) {
        JSONObject data = new JSONObject();
        try {
            data.put("scene", key);
            data.put("ad_ready", adReady);
            if (type != null) {
                data.put("type", type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
