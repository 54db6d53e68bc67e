/*
 * Logs a clean event under the space_clean category. Its payload's type field names the cleaned
 * item kind picked from the index.
 */
package app.analytics;

import app.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class EvmeLixReport {

    public static final String CATEGORY = "space_clean";

    public static void reportClean(int index) {

        String type;
        switch (index) {
            case 0:
                type = "img";
                break;
            case 1:
                type = "video";
                break;
            case 2:
                type = "audio";
                break;
            case 3:
                type = "doc";
                break;
            case 4:
                type = "useless";
                break;
            // Indexes outside 0 to 4 still log the event, with an empty type.
            default:
                type = "";
                break;
        }

        JSONObject values = new JSONObject();

        try {
            // A JSONException is caught and printed, so the event is still logged even if this put
            // fails.
            values.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.logEvent(CATEGORY, "clean", values);
    }

}
