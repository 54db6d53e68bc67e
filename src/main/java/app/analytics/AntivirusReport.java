package app.analytics;

import common.util.JsonUtil;
import common.util.Logger;

import org.json.JSONObject;

/**
 * Every event goes under the "antivirus" category. Events with no extra data pass null as the
 * payload.
 */
public class AntivirusReport {

    public static final String CATEGORY = "antivirus";

    public static void reportDialogShow() {
        Logger.log(CATEGORY, "dialog_show", null);
    }

    public static void reportDialogClick() {
        Logger.log(CATEGORY, "dialog_click", null);
    }

    /**
     * The count is sent under the "num" key of the payload.
     */
    public static void reportButtonClick(int num) {
        JSONObject object = new JSONObject();
        JsonUtil.put(object, "num", num);
        Logger.log(CATEGORY, "button_click", object);
    }

    public static void reportSearch() {
        Logger.log(CATEGORY, "search", null);
    }

    public static void reportResult() {
        Logger.log(CATEGORY, "result", null);
    }

    public static void reportSearchResult(int num) {
        JSONObject object = new JSONObject();
        JsonUtil.put(object, "num", num);
        Logger.log(CATEGORY, "search_result", object);
    }

}
