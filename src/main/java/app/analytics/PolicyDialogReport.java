/*
 * Logs show and click events under the policy_dialog category. A click carries the given result
 * string in its payload under the key result.
 */
package app.analytics;

import app.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PolicyDialogReport {

    public static void reportShow() {
        Logger.logEvent("policy_dialog", "show", null);
    }

    public static void reportClick(final String result) {
        JSONObject data = new JSONObject();

        try {
            data.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.logEvent("policy_dialog", "click", data);
    }

}
