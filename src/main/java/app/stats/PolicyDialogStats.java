/*
 * Reports the policy dialog being shown, and clicks with the result text in the payload.
 */
package app.stats;

import org.json.JSONException;
import org.json.JSONObject;

import app.lib.util.Logger;

public class PolicyDialogStats {
    public static void logShow() {
        Logger.logEvent("policy_dialog", "show", null);
    }

    public static void logClick(String result) {
        JSONObject json = new JSONObject();
        // A JSONException is only printed, and the click event is still sent.
        try {
            json.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.logEvent("policy_dialog", "click", json);
    }
}
