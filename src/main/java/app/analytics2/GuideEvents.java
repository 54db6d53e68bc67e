/*
 * Logs steps of the guide screen under the "guide" category through Logger.logEvent. Only onGet
 * attaches a JSON attribute; the other methods pass null.
 */
package app.analytics2;

import app.lib.util.JsonUtil;
import app.lib.util.Logger;

import org.json.JSONObject;

public class GuideEvents {

    public static final String CATEGORY = "guide";

    public static void onShow() {
        Logger.logEvent(CATEGORY, "show", null);
    }

    public static void onClick() {
        Logger.logEvent(CATEGORY, "click", null);
    }

    public static void onLoading() {
        Logger.logEvent(CATEGORY, "loading", null);
    }

    /**
     * permissionName is stored under "type"; the permission_* constants below are String values
     * that fit this parameter.
     */
    public static void onGet(String permissionName) {
        JSONObject object = new JSONObject();
        JsonUtil.put(object, "type", permissionName);
        Logger.logEvent(CATEGORY, "get", object);
    }

    public static void onClose() {
        Logger.logEvent(CATEGORY, "close", null);
    }

    /**
     * Permission identifiers as strings; this class itself never reads them.
     */
    public static final String ALERT = "permission_alert";
    public static final String AUTOSTART = "permission_autostart";
    public static final String NOTIFICATION = "permission_notification";
    public static final String USAGE = "permission_usage";
    public static final String ACCESS = "permission_access";
}
