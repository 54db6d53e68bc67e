/*
 * Declares the start and teardown calls for a listener-based settings request.
 */
package app.weather.settings2;

import app.contract.ApiMarker;

public interface SwitchContract extends ApiMarker {

    /**
     * 发起设置请求，结果通过监听回调。
     */
    void register();

    void destroy();
}
