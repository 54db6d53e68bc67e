/*
 * Reports a calendar click as a main-category calendar event whose JSON payload holds action set
 * to click.
 */
package app.stats;

import app.lib.util.JsonUtil;
import app.lib.util.Logger;

import org.json.JSONObject;

public class CalendarStats {
    public static void logClick() {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "action", "click");
        Logger.logEvent("main", "calendar", jsonObject);
    }
}
