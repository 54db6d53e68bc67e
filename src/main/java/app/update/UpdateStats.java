/*
 * Logs events from the update dialog, all under module update and page dialog. The show, click and
 * close helpers send a one-key action object, reportType sends a type key, and reportUpdateEvent
 * sends action, type and both version names together.
 */
package app.update;

import org.json.JSONException;
import org.json.JSONObject;

import app.lib.util.Logger;

public class UpdateStats {
    public static final String MODULE_UPDATE = "update";
    public static final String PAGE_DIALOG = "dialog";

    public static void reportShow() {
        reportEvent("action", "show");
    }

    public static void reportClick() {
        reportEvent("action", "click");
    }

    public static void reportClose() {
        reportEvent("action", "close");
    }

    public static void reportType(String type) {
        reportEvent("type", type);
    }

    /**
     * If put fails, the error is printed and the event is still logged with an empty object.
     */
    public static void reportEvent(String key, String value) {
        JSONObject data = new JSONObject();
        try {
            data.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.logEvent(MODULE_UPDATE, PAGE_DIALOG, data);
    }

    /**
     * Any of the four values may be null; org.json then leaves that key out rather than failing.
     */
    public static void reportUpdateEvent(String action, String type, String currentVersion, String updateVersion) {
        JSONObject object = new JSONObject();
        try {
            object.put("action", action);
            object.put("type", type);
            object.put("currentversion", currentVersion);
            object.put("updateversion", updateVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.logEvent(MODULE_UPDATE, PAGE_DIALOG, object);
    }
}
