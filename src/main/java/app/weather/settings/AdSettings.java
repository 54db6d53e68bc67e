/*
 * Read-only switches delivered as a JSON body: separate toggles for each ad format, a master ad
 * switch, push and tip toggles, two scaling values, a debug flag, and whether the target app is
 * opened directly.
 */
package app.weather.settings;

import app.contract.ApiMarker;
import app.contract.JsonBody;

public interface AdSettings extends JsonBody, ApiMarker {
    /**
     * 启动广告
     */
    boolean isSplashAdEnable();

    /**
     * 插穿广告
     */
    boolean isInsertAdEnable();

    /**
     * 视频贴片
     */
    boolean isVideoAdEnable();

    /**
     * 天气原生广告
     */
    boolean isNativeAdEnable();

    /**
     * 奖励广告
     */
    boolean isRewardAdEnable();

    /**
     * 推送
     */
    boolean isPushEnable();

    /**
     * 广告
     */
    boolean isAdEnable();

    /**
     * 提示
     */
    boolean isTipEnable();

    /**
     * 缩放比例
     */
    double getScaleFactor();

    /**
     * 调整比例
     */
    double getRatio();

    /**
     * Debug
     */
    boolean isDebugMode();

    /**
     * 直接打开目标APP
     */
    boolean isDirectOpen();
}
