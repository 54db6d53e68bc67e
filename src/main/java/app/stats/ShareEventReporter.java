/*
 * Reports share, share-edit and share-animation events through Logger.logEvent; only the click and
 * save events carry a JSON payload.
 */
package app.stats;

import app.lib.util.JsonUtil;
import app.lib.util.Logger;

import org.json.JSONObject;

/**
 * 点击分享相关埋点
 */
public class ShareEventReporter {
    public static final String SHARE_SCENE = "share";

    /**
     * 分享展示
     */
    public static void shareShow() {
        Logger.logEvent(SHARE_SCENE, "show", null);
    }

    /**
     * 分享点击(wechat/circle/QQ)
     *
     * @param result 结果
     * @param date   日期
     * @param type   渠道类型
     */
    public static void shareClick(boolean result, boolean date, int type) {
        String channel = "";
        if (type == 0) {
            channel = "wechat";
        } else if (type == 1) {
            channel = "circle";
        } else if (type == 2) {
            channel = "QQ";
        }
        String resultData = result ? "success" : "fail";
        String dateStr = date ? "today" : "tomorrow";
        JSONObject ext = new JSONObject();
        JsonUtil.put(ext, "result", resultData);
        JsonUtil.put(ext, "date", dateStr);
        JsonUtil.put(ext, "channel", channel);
        Logger.logEvent(SHARE_SCENE, "click", ext);
    }

    /**
     * 分享编辑弹窗展示
     */
    public static void editShow() {
        // The edit and animation events log under their own scene names rather than SHARE_SCENE.
        Logger.logEvent("edit", "show", null);
    }

    /**
     * 分享编辑弹窗保存点击
     *
     * @param alter 是否修改
     */
    public static void saveEdit(int alter) {
        // The alter value is sent as a string, so 1 logs "1".
        JSONObject ext = new JSONObject();
        JsonUtil.put(ext, "alter", String.valueOf(alter));
        Logger.logEvent("edit", "save", ext);
    }

    /**
     * 分享动画展示
     */
    public static void animationShow() {
        Logger.logEvent("animation", "show", null);
    }

    /**
     * 分享动画展示完成
     */
    public static void animationComplete() {
        Logger.logEvent("animation", "complete", null);
    }

    /**
     * 分享动画展示关闭
     */
    public static void animationClose() {
        Logger.logEvent("animation", "close", null);
    }
}
