/*
 * Reports the network and location-service switch events under the switch scene. Each event
 * carries the switch state and the action that caused it.
 */
package app.stats;

import app.lib.util.JsonUtil;
import app.lib.util.Logger;

import org.json.JSONObject;

/**
 * 开关相关类的ReportUtil
 */
public class SwitchEventReporter {
    public static final String SWITCH_SCENE = "switch";

    /**
     * 网络模块开关相关事件
     *
     * @param action      输入操作
     * @param isSwitchOpen 开关是否处于开启
     */
    public static void networkSwitch(String action, boolean isSwitchOpen) {
        // The open or close state is derived from the flag, and action is stored exactly as
        // passed, null included.
        JSONObject ext = new JSONObject();
        JsonUtil.put(ext, "situation", isSwitchOpen ? "open" : "close");
        JsonUtil.put(ext, "action", action);
        Logger.logEvent(SWITCH_SCENE, "network", ext);
    }

    /**
     * 位置服务开关相关事件
     *
     * @param action      输入操作
     * @param isSwitchOpen 开关是否处于开启
     */
    public static void locationServiceSwitch(String action, boolean isSwitchOpen) {
        JSONObject ext = new JSONObject();
        JsonUtil.put(ext, "situation", isSwitchOpen ? "open" : "close");
        JsonUtil.put(ext, "action", action);
        Logger.logEvent(SWITCH_SCENE, "location_service", ext);
    }

}
