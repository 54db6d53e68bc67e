/*
 * Reports permission requests and grants under the "permission" category. Each method builds a new
 * JSONObject with the permission type and the ROM name and version from RomVersion, then passes it
 * to Logger.logEvent. The three methods differ only in the action name: "ask", "get" or "get2".
 */
package app.analytics2;

import app.lib.util.JsonUtil;
import app.lib.util.Logger;
import base.common.util.RomVersion;

import org.json.JSONObject;

public class PermissionEvents {

    /**
     * 上报向用户申请权限事件
     *
     * @param permissionName 权限类型
     */
    public static void askPermission(String permissionName) {
        // The ROM fields are read on every call, so each event carries the values RomVersion
        // returns at that moment.
        JSONObject object = new JSONObject();

        // 权限类型
        JsonUtil.put(object, "type", permissionName);
        // 品牌
        JsonUtil.put(object, "brandsys", RomVersion.getRomName());
        // 品牌版本号
        JsonUtil.put(object, "brandsysversion", RomVersion.getRomVersion());
        // 行为
        Logger.logEvent("permission", "ask", object);
    }

    /**
     * 上报获取到权限事件
     *
     * @param permissionName 权限类型
     */
    public static void getPermission(String permissionName) {
        JSONObject object = new JSONObject();
        // 权限类型
        JsonUtil.put(object, "type", permissionName);
        // 品牌
        JsonUtil.put(object, "brandsys", RomVersion.getRomName());
        // 品牌版本号
        JsonUtil.put(object, "brandsysversion", RomVersion.getRomVersion());
        // 行为
        Logger.logEvent("permission", "get", object);
    }

    /**
     * 上报获取到权限事件（get2）
     *
     * @param permissionName 权限类型
     */
    public static void getPermissionAlt(String permissionName) {
        // Same payload as getPermission; only the action name "get2" tells the two events apart.
        JSONObject object = new JSONObject();
        // 权限类型
        JsonUtil.put(object, "type", permissionName);
        // 品牌
        JsonUtil.put(object, "brandsys", RomVersion.getRomName());
        // 品牌版本号
        JsonUtil.put(object, "brandsysversion", RomVersion.getRomVersion());
        // 行为
        Logger.logEvent("permission", "get2", object);
    }
}
