/*
 * Sends home-screen analytics events through Logger, mostly under the main category, with a JSON
 * payload naming the action and a type or date. Exit, voice and clean-icon events use their own
 * categories. Each method builds a fresh payload, or passes null when there is none.
 */
package app.stats;

import java.util.List;

import org.json.JSONObject;

import app.lib.util.JsonUtil;
import app.lib.util.Logger;

public class HomeStats {
    public static void logMainShow() {
        Logger.logEvent("main", "show", null);
    }

    /**
     * Today and tomorrow clicks share the 2days event and differ only in the date field.
     */
    public static void logTomorrowClick() {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "action", "click");
        JsonUtil.put(jsonObject, "date", "tomorrow");
        Logger.logEvent("main", "2days", jsonObject);
    }

    public static void logTodayClick() {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "action", "click");
        JsonUtil.put(jsonObject, "date", "today");
        Logger.logEvent("main", "2days", jsonObject);
    }

    /**
     * The four 15days methods pair action click or show with type trend or list, one method for
     * each combination.
     */
    public static void logTrendClick() {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "action", "click");
        JsonUtil.put(jsonObject, "type", "trend");
        Logger.logEvent("main", "15days", jsonObject);
    }

    public static void logListClick() {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "action", "click");
        JsonUtil.put(jsonObject, "type", "list");
        Logger.logEvent("main", "15days", jsonObject);
    }

    public static void logTrendShow() {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "action", "show");
        JsonUtil.put(jsonObject, "type", "trend");
        Logger.logEvent("main", "15days", jsonObject);
    }

    public static void logListShow() {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "action", "show");
        JsonUtil.put(jsonObject, "type", "list");
        Logger.logEvent("main", "15days", jsonObject);
    }

    /**
     * The progress text is stored as given, with action read.
     */
    public static void logVideoProgress(String progress) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "action", "read");
        JsonUtil.put(jsonObject, "progress", progress);
        Logger.logEvent("main", "video", jsonObject);
    }

    /**
     * The items list is stored through JsonUtil.putList, and down picks orientation down,
     * otherwise up.
     */
    public static void logScroll(List<String> items, boolean down) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.putList(jsonObject, "items", items);
        JsonUtil.put(jsonObject, "orientation", down ? "down" : "up");
        Logger.logEvent("main", "scroll", jsonObject);
    }

    /**
     * The type is passed through unchanged under a click action.
     */
    public static void logLifeIndexClick(String type) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "action", "click");
        JsonUtil.put(jsonObject, "type", type);
        Logger.logEvent("main", "life_index", jsonObject);
    }

    /**
     * Logged under the app category rather than main.
     */
    public static void logExit() {
        Logger.logEvent("app", "exit", null);
    }

    public static void logVoiceShow() {
        Logger.logEvent("voice", "show", null);
    }

    /**
     * isAuto chooses type auto, otherwise manual.
     */
    public static void logVoicePlay(boolean isAuto) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "type", isAuto ? "auto" : "manual");
        Logger.logEvent("voice", "play", jsonObject);
    }

    public static void logCleanIconClick() {
        Logger.logEvent("clean_icon", "click", null);
    }
}
