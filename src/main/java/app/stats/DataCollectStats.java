/*
 * Reports data-fetch outcomes as data/collect analytics events. logRequest and logCollect both
 * raise the shared static requestCount for a "request" action and send it as times. logRequest and
 * logNetworkTest first resolve an Area from the adcode parameter. describeArea and formatParams
 * turn the area and the parameter map into payload text.
 */
package app.stats;

import android.text.TextUtils;

import com.weather.app.bean.Area;

import app.lib.util.JsonUtil;
import app.lib.util.Logger;
import app.util5.NumberParser;
import app.weather.citydb.AdcodeDatabase;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class DataCollectStats {
    /**
     * Static and never reset in this class, so it keeps counting across every call for as long as
     * the class stays loaded.
     */
    public static int requestCount = 0;

    public static void logRequest(String actionUrl, Map<String, String> params, String action, boolean result, String resultMsg) {
        if (TextUtils.equals(action, "request"))
            requestCount++;
        long adcode = 0;
        boolean isApp = false;
        if (params != null) {
            // With null params, adcode stays 0 and isApp stays false, and the lookup below still
            // runs with that value.
            adcode = NumberParser.parseLongOrZero(params.get("adcode"));
            isApp = TextUtils.equals(params.get("is_app"), "1");
        }
        Area area = AdcodeDatabase.getInstance().getMyCityArea(adcode);
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "times", requestCount);
        JsonUtil.put(json, "from", describeArea(area));
        JsonUtil.put(json, "type", isApp ? "app" : "bar");
        // A null or empty action is written as the literal text "null", so this method always
        // sends an action field.
        JsonUtil.put(json, "action", TextUtils.isEmpty(action) ? "null" : action);
        JsonUtil.put(json, "result", result ? "success" : "fail");
        if (!result)
            JsonUtil.put(json, "reason", TextUtils.isEmpty(resultMsg) ? "null" : resultMsg);
        JsonUtil.put(json, "channel", "cache");
        Logger.logEvent("data", "collect", json);
    }

    /**
     * Takes the area from the caller and adds the filtered parameter text. The other fields follow
     * the same rules as logRequest.
     */
    public static void logCollect(Area area, boolean isApp, String action, boolean result, String resultMsg, String channel, Map<String, String> paramMap) {
        if (TextUtils.equals(action, "request"))
            requestCount++;
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "times", requestCount);
        JsonUtil.put(json, "from", describeArea(area));
        JsonUtil.put(json, "type", isApp ? "app" : "bar");
        JsonUtil.put(json, "action", TextUtils.isEmpty(action) ? "null" : action);
        JsonUtil.put(json, "result", result ? "success" : "fail");
        if (!result)
            JsonUtil.put(json, "reason", TextUtils.isEmpty(resultMsg) ? "null" : resultMsg);
        JsonUtil.put(json, "params", formatParams(paramMap));
        JsonUtil.put(json, "channel", channel);
        Logger.logEvent("data", "collect", json);
    }

    /**
     * Returns the address cut off right after the district name. It returns the district when that
     * name does not occur in the address, and the other field when one is empty. A null area or
     * any exception gives "null".
     */
    public static String describeArea(Area area) {
        if (area == null)
            return "null";
        try {
            String district = area.getDistrict();
            String address = area.getAddress();
            if (TextUtils.isEmpty(district))
                return address;
            if (TextUtils.isEmpty(address))
                return district;
            // cut the address right after the district
            int index = address.indexOf(district);
            if (index < 0)
                return district;
            // Example: address "P/C/D/street" and district "D" give index 4, so the result is
            // substring(0, 5), which is "P/C/D".
            return address.substring(0, index + district.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "null";
    }

    /**
     * Joins the entries as key：value pairs separated by full-width commas, skipping dailysteps,
     * hourlysteps, alert and is_app, in the map's iteration order. A null map, or one holding only
     * skipped keys, gives an empty string.
     */
    public static String formatParams(Map<String, String> paramMap) {
        StringBuffer sb = new StringBuffer();
        if (paramMap != null) {
            Set<Map.Entry<String, String>> entries = paramMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                if ("dailysteps".equals(entry.getKey()) || "hourlysteps".equals(entry.getKey()) || "alert".equals(entry.getKey()) || "is_app".equals(entry.getKey()))
                    continue;
                sb.append(entry.getKey());
                sb.append("：");
                sb.append(entry.getValue());
                sb.append("，");
            }
            if (sb.length() > 0) {
                // Drops the comma left after the last pair, so {adcode=1, is_app=1} becomes
                // "adcode：1".
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb.toString();
    }

    /**
     * Uses the same area lookup as logRequest but leaves requestCount alone and sends no times,
     * type or action fields. The channel is always test_network.
     */
    public static void logNetworkTest(Map<String, String> params, boolean result, String resultMsg) {
        long adcode = 0;
        if (params != null) {
            adcode = NumberParser.parseLongOrZero(params.get("adcode"));
        }
        Area area = AdcodeDatabase.getInstance().getMyCityArea(adcode);
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "from", describeArea(area));
        JsonUtil.put(json, "result", result ? "success" : "fail");
        if (!result)
            JsonUtil.put(json, "reason", TextUtils.isEmpty(resultMsg) ? "null" : resultMsg);
        JsonUtil.put(json, "channel", "test_network");
        Logger.logEvent("data", "collect", json);
    }
}
