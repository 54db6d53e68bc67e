/*
 * Logs wallpaper events under the set_wall category. The wall and set events carry the caller's
 * action string under the key action, and success is logged with no payload.
 */
package app.analytics;

import app.lib.util.JsonUtil;
import app.lib.util.Logger;

import org.json.JSONObject;

public class WallpaperReport {

    public static final String CATEGORY = "set_wall";

    public static void reportWall(final String action) {
        JSONObject values = new JSONObject();

        JsonUtil.put(values, "action", action);

        Logger.logEvent(CATEGORY, "wall", values);
    }

    public static void reportSet(final String action) {
        JSONObject values = new JSONObject();

        JsonUtil.put(values, "action", action);

        Logger.logEvent(CATEGORY, "set", values);
    }

    public static void reportSuccess() {
        Logger.logEvent(CATEGORY, "success", null);
    }

}
