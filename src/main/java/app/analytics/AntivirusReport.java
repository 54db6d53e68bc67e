/*
 * Sends analytics events under the antivirus category through Logger.logEvent. Most methods send a
 * bare event name with no payload. The two that take a count wrap it in a JSON object under the
 * key num. The methods are independent static calls with no shared state or required order.
 */
package app.analytics;

import app.lib.util.JsonUtil;
import app.lib.util.Logger;

import org.json.JSONObject;

public class AntivirusReport {

    public static final String CATEGORY = "antivirus";

    public static void reportDialogShow() {
        Logger.logEvent(CATEGORY, "dialog_show", null);
    }

    public static void reportDialogClick() {
        Logger.logEvent(CATEGORY, "dialog_click", null);
    }

    public static void reportButtonClick(int num) {
        JSONObject object = new JSONObject();
        JsonUtil.put(object, "num", num);
        Logger.logEvent(CATEGORY, "button_click", object);
    }

    public static void reportSearch() {
        Logger.logEvent(CATEGORY, "search", null);
    }

    public static void reportResult() {
        Logger.logEvent(CATEGORY, "result", null);
    }

    public static void reportSearchResult(int num) {
        JSONObject object = new JSONObject();
        JsonUtil.put(object, "num", num);
        Logger.logEvent(CATEGORY, "search_result", object);
    }

}
