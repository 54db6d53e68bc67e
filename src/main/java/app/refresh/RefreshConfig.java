/*
 * Supplies refresh and server-cache intervals, a refresh trigger, and reacts to pushed JSON
 * configuration.
 */
package app.refresh;

import app.contract.ApiMarker;

import org.json.JSONObject;

/**
 * 刷新配置管理
 * */
public interface RefreshConfig extends ApiMarker {
    int getRefreshInterval(); // 取得刷新时间
    void refreshWeather(); // 特定刷新事件
    void applyConfig(JSONObject json); // 配置数据改变
    int getServerCache();
}
