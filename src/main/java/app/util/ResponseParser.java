/*
 * Turns a Response body into a JSONObject and decides success from its code field. A failed, empty
 * or unparsable response yields "" or null, so callers see one not-success path.
 */
package app.util;

import android.text.TextUtils;

import app.contract.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
    public static String getBodyText(Response response) {
        if (response == null || !response.isSuccessful() || response.getBytes() == null) {
            return "";
        }
        // Decodes with the platform default charset.
        return new String(response.getBytes());
    }

    public static JSONObject parseResponseJson(Response response) {
        String json = getBodyText(response);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isSuccess(JSONObject json) {
        if (json == null) {
            return false;
        }
        try {
            // A missing code counts as -1, and an unreadable one is caught, so both give false;
            // only exactly 1 is success.
            int code = json.has("code") ? json.getInt("code") : -1;
            return code == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
