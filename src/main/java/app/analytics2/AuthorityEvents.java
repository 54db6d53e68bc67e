/*
 * Builds analytics events for the authorization flow and hands each one to Logger.logEvent with a
 * category and an action name. Most methods fill a new JSONObject through JsonUtil.put from their
 * arguments, and reportShow also adds the ROM name and version from RomVersion. Nothing is kept
 * between calls, so the methods can be called in any order.
 */
package app.analytics2;

import android.text.TextUtils;

import app.lib.util.JsonUtil;
import app.lib.util.Logger;
import base.common.util.RomVersion;

import org.json.JSONObject;

public class AuthorityEvents {

    /**
     * Category sent with every event in this class except reportMainAuthority, which logs under
     * "main".
     */
    public static final String CATEGORY = "authority";

    /**
     * 记录弹出全部授权窗事件
     */
    public static void reportShow(String from) {
        // A null or empty source drops the event, so no "show" event is ever logged without a
        // source.
        if (TextUtils.isEmpty(from)) {
            return;
        }
        JSONObject object = new JSONObject();
        // 来源
        JsonUtil.put(object, "from", from);
        // 品牌
        JsonUtil.put(object, "brandsys", RomVersion.getRomName());
        // 品牌版本号
        JsonUtil.put(object, "brandsysversion", RomVersion.getRomVersion());
        // 行为
        Logger.logEvent(CATEGORY, "show", object);
    }

    /**
     * 点击弹框执行主引导引导按钮
     */
    public static void onDialogClick() {
        // No attributes for this action, so null is passed in place of a JSON object.
        Logger.logEvent(CATEGORY, "dialog_click", null);
    }

    /**
     * 自动开启权限成功按钮点击事件
     */
    public static void reportAllSuccess(int aimsNum, int num, String refer) {
        // Both counts are logged exactly as given; nothing checks that num stays within aimsNum.
        JSONObject object = new JSONObject();
        // 应该授权的个数
        JsonUtil.put(object, "aims_num", aimsNum);
        // 实际授权成功的个数
        JsonUtil.put(object, "actual_num", num);
        // 获取不到类型
        JsonUtil.put(object, "fail_type", refer);
        // 行为
        Logger.logEvent(CATEGORY, "all_success", object);
    }

    /**
     * 点击授权按钮
     *
     * @param permissionName，权限field类型
     */
    public static void reportClick(String permissionName) {
        JSONObject object = new JSONObject();
        // 权限类型
        JsonUtil.put(object, "type", permissionName);
        // 行为
        Logger.logEvent(CATEGORY, "click", object);
    }

    /**
     * 获取到某项授权
     */
    public static void reportSuccess(String permissionName) {
        JSONObject object = new JSONObject();
        JsonUtil.put(object, "type", permissionName);
        Logger.logEvent(CATEGORY, "success", object);
    }

    /**
     * 一键授权按钮点击事件
     */
    public static void reportAllAims(int num, String refer) {
        // Here refer is stored under "type", while reportAllSuccess stores the same kind of value
        // under "fail_type".
        JSONObject object = new JSONObject();
        // 需要授权权限的总个数
        JsonUtil.put(object, "aims_num", num);
        // 获取不到类型
        JsonUtil.put(object, "type", refer);
        // 行为
        Logger.logEvent(CATEGORY, "all", object);
    }

    /**
     * 主界面一键修复点击事件
     */
    public static void reportMainAuthority() {
        // Logged under category "main" rather than CATEGORY, and with no attributes.
        Logger.logEvent("main", "authority", null);
    }

    /**
     * 显示弹窗
     */
    public static void reportDialogShow() {
        Logger.logEvent(CATEGORY, "dialog_show", null);
    }
}
