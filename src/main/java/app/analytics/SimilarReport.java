/*
 * Logs events under the similar category: raw click actions, clean events whose payload type is a
 * mapped name, and click events whose event name is itself the mapped type. mapTypeName turns the
 * short codes callers pass, such as dim to blurry, into the reported names.
 */
package app.analytics;

import app.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SimilarReport {

    public static final String CATEGORY = "similar";

    public static void reportClick(final String action) {
        Logger.logEvent(CATEGORY, action, null);
    }

    public static void reportClean(String typeParam) {

        JSONObject values = new JSONObject();

        try {
            values.put("type", mapTypeName(typeParam));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.logEvent(CATEGORY, "clean", values);
    }

    public static String mapTypeName(final String typeParam) {

        String type;
        switch (typeParam) {
            case "alike":
                type = "similar";
                break;
            case "cache":
                type = "cache";
                break;
            case "dim":
                type = "blurry";
                break;
            case "shorts":
                type = "screenshot";
                break;
            case "recycle":
                type = "recycle";
                break;
            // Unknown codes map to an empty string. A null typeParam throws, because switching on
            // a null String throws NullPointerException.
            default:
                type = "";
                break;
        }

        return type;
    }

    public static void reportClickType(String typeParam) {
        Logger.logEvent(CATEGORY,mapTypeName(typeParam),null);
    }

}
