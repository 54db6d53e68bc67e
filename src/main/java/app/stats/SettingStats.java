package app.stats;

import org.json.JSONObject;

import app.lib.util.JsonUtil;
import app.lib.util.Logger;

public class SettingStats {
    public static void logShow() {
        Logger.logEvent("setting", "show", null);
    }

    /**
     * open selects action "open" or "close"; type is logged as given.
     */
    public static void logSwitch(boolean open, String type) {
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "action", open ? "open" : "close");
        JsonUtil.put(json, "type", type);
        Logger.logEvent("setting", "switch", json);
    }
}
