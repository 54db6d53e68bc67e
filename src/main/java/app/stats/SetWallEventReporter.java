/*
 * Reports wallpaper-setting events through Logger.logEvent under the set_wall scene, one method
 * per action, none of them with extra data.
 */
package app.stats;

import app.lib.util.Logger;

/**
 * 壁纸统计
 */
public class SetWallEventReporter {
    public static final String SET_WALL_SCENE = "set_wall";

    /**
     * 设置壁纸展示
     */
    public static void wallShow() {
        Logger.logEvent(SET_WALL_SCENE, "show", null);
    }

    /**
     * 设置壁纸关闭
     */
    public static void wallClose() {
        Logger.logEvent(SET_WALL_SCENE, "close", null);
    }

    /**
     * 设置壁纸点击
     */
    public static void wallClick() {
        Logger.logEvent(SET_WALL_SCENE, "click", null);
    }

    /**
     * 设置壁纸成功
     */
    public static void wallSuccess() {
        Logger.logEvent(SET_WALL_SCENE, "success", null);
    }

    /**
     * 设置壁纸失败
     */
    public static void wallFail() {
        Logger.logEvent(SET_WALL_SCENE, "fail", null);
    }

    /**
     * 壁纸选择
     */
    public static void wallSelect(int count) {
        Logger.logEvent(SET_WALL_SCENE, "select_" + count, null);
    }
}
