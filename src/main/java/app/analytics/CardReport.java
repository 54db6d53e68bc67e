/*
 * Reports show and click events for result cards, tagging each one with the card list, the finish
 * type name and the entry point. Both report methods first read network_state and pick the event
 * category: move_result when it equals 5, and result otherwise. They store that category in the
 * shared static action field and then log. typeName turns card type codes into names, and
 * joinCardTypes turns a list of codes into one quoted, comma-separated string.
 */
package app.analytics;

import app.util2.NetworkUtil;

import app.lib.util.JsonUtil;
import app.lib.util.Logger;

import java.util.List;

import org.json.JSONObject;

public class CardReport {

    /**
     * Holds the category chosen by the latest report call, because each report method overwrites
     * it before logging.
     */
    public static String action = "result";


    public static void reportCardShow(List<Integer> cardTypeList, int finishType,String resultEntry) {
        int type = NetworkUtil.getInt("network_state");
        if (type == 5) {
            action = "move_result";
        } else {
            action = "result";
        }

        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "card", joinCardTypes(cardTypeList));
        JsonUtil.put(jsonObject, "type", typeName(finishType));
        JsonUtil.put(jsonObject, "from", resultEntry);
        Logger.logEvent(action, "show", jsonObject);
    }

    public static void reportCardClick(List<Integer> cardTypeList, int finishType, int clickCard,String resultEntry) {
        int type = NetworkUtil.getInt("network_state");
        if (type == 5) {
            action = "move_result";
        } else {
            action = "result";
        }

        JSONObject jsonObject = new JSONObject();
        JsonUtil.put(jsonObject, "card", joinCardTypes(cardTypeList));
        JsonUtil.put(jsonObject, "type", typeName(finishType));
        JsonUtil.put(jsonObject, "click", typeName(clickCard));
        JsonUtil.put(jsonObject, "from", resultEntry);
        Logger.logEvent(action, "click", jsonObject);
    }

    /**
     * Each name is wrapped in single quotes and separated by commas, with no trailing comma. For
     * codes [0, 2] it returns 'Clear','Cool', and an empty list gives an empty string. A null list
     * throws.
     */
    public static String joinCardTypes(List<Integer> list) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            stringBuilder.append("'").append(typeName(list.get(i)));
            if (i == list.size() - 1) {
                stringBuilder.append("'");
            } else {
                stringBuilder.append("',");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Codes not listed, such as 10 or 12, map to an empty string instead of failing.
     */
    public static String typeName(int type) {
        switch (type) {
            case 0:
                return "Clear";
            case 11:
                return "Acceleration";
            case 2:
                return "Cool";
            case 13:
                return "Velocity";
            case 14:
                return "Rubbing";
            case 15:
                return "Move";
            case 1:
                return "boost";
            case 6:
                return "weixin";
            case 3:
                return "battery";
            case 4:
                return "deep_clean";
            case 7:
                return "shortvideo";
            case 8:
                return "download_clean";
            case 5:
                return "optimize";
            case 9:
                return "security";
            case 16:
                return "safe";
        }
        return "";
    }

    public static void reportReturnClick() {
        Logger.logEvent("return", "click", null);
    }
}
