package app.contract;

import org.json.JSONObject;

/**
 * A config object that is filled from, and written back to, a JSON object.
 */
public interface JsonBody {
    void setJson(JSONObject json);

    JSONObject getJson();
}
