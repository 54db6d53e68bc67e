/*
 * Supplies the refresh interval for weather data, exposed as an API, a live source and a JSON
 * body.
 */
package app.weather.settings;

import app.contract.Api;
import app.contract.JsonBody;
import app.contract.LiveSource;

public interface RefreshSettings extends Api, LiveSource, JsonBody {
    /**
     * Default interval: 30 × 60 × 1000 = 1,800,000 ms, i.e. 30 minutes.
     */
    final long REFRESH_INTERVAL_MS = 30 * 60 * 1000;

    /**
     * 获取更新间隔
     *
     * @return 间隔毫秒数
     */
    long getRefreshInterval();
}
