package adsdk.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import org.json.JSONObject;

import app.lib.util.JsonUtil;
import app.lib.util.Logger;

/**
 * Ad view and ad event helpers: detaching an ad view, and the ad events (request, loaded,
 * impression, clicked, failed) sent to the event log.
 */
public class AdViewUtils {

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** One ad event: the placement key, the network's app id, the request id, the ad type and the event. */
    public static JSONObject buildEvent(String placement, String appId, String requestId, String adType, String event) {
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "key", placement);
        JsonUtil.put(json, "app_id", appId);
        JsonUtil.put(json, "request_id", requestId);
        JsonUtil.put(json, "ad_type", adType);
        JsonUtil.put(json, "event", event);
        return json;
    }

    /** Sends the event under the tag (the ad network), with its event name as the action. */
    public static void send(String tag, JSONObject event) {
        Logger.logEvent(tag, event == null ? null : event.optString("event"), event);
    }
}
