/*
 * Serves weather data from the file cache, but only while the last successful server request for
 * the same cache key falls within the configured server cache period. Otherwise it returns null,
 * so the chain moves on.
 */
package app.weather.fetch;

import com.weather.app.bean.WeatherBean;

import app.core.ComponentRegistry;
import app.data.weather.FileCache;
import app.refresh.RefreshConfig;
import app.stats.DataCollectStats;

import java.util.Map;

/**
 * 从本地缓存读取 URL 对应的天气数据
 */
public class CacheWeatherSource extends AbstractWeatherSource {

    /**
     * A stored time of 0 or less means no request was recorded and counts as stale. The period is
     * given in minutes: with getServerCache() = 30 the limit is 1,800,000 ms, so a request
     * recorded 10 minutes ago is fresh.
     */
    private boolean isCacheFresh(String cacheKey) {
        RefreshConfig config = ComponentRegistry.getInstance().get(RefreshConfig.class);
        long lastRequestTime = RequestTimeStore.getLastRequestTime(cacheKey);
        return lastRequestTime <= 0 ? false : (System.currentTimeMillis() - lastRequestTime) < (config.getServerCache() * 60 * 1000);
    }

    @Override
    public WeatherBean fetch(int requestType, Map<String, String> params) {
        String url = AbstractWeatherSource.buildUrl(requestType, params);
        String cacheKey = AbstractWeatherSource.appendParams(url, params);
        if (!isCacheFresh(cacheKey)) {
            return null;
        }
        DataCollectStats.logRequest(url, params, "request", true, "success");
        WeatherBean data = null;
        data = (WeatherBean) FileCache.load(cacheKey);
        boolean success = data != null && data.isValidate();
        DataCollectStats.logRequest(url, params, "loaded", success, success ? "success" : " no cache ");
        return data;
    }
}
