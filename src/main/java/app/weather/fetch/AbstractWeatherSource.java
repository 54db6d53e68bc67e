/*
 * Shared base for the chained weather sources. It turns request parameters into a request URL and
 * a cache key, holds the downstream link, and saves valid results to the file cache. buildUrl and
 * appendParams are combined the same way in saveToCache as in CacheWeatherSource, so a save and a
 * later read with the same type and params use the same key.
 */
package app.weather.fetch;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.weather.app.bean.WeatherBean;

import app.core.ComponentRegistry;
import app.data.weather.FileCache;
import app.lib.util.CipherUtil;
import lib.base.utils.NetworkUtils;

import java.util.Locale;
import java.util.Map;

/**
 * 抽象基类，提供：
 * - 请求参数转换为 URL
 * - 责任链的下游设置
 */
public abstract class AbstractWeatherSource implements WeatherSource.ChainedWeatherSource {

    /**
     * Timeouts in milliseconds (12 seconds), also reused by NetworkProbe.
     */
    public static final int READ_TIMEOUT = 12 * 1000;
    public static final int CONNECT_TIMEOUT = 12 * 1000;

    public ChainedWeatherSource next;

    /**
     * Both coordinates must be present and non-empty, otherwise IllegalArgumentException is
     * thrown. A value that is present but not numeric makes Double.valueOf throw
     * NumberFormatException. Locale.US keeps a dot as the decimal separator and %f prints six
     * decimals, so lng "116.4" and lat "39.9" become "116.400000,39.900000". Any request type not
     * listed falls through to the default path.
     */
    public static String buildUrl(@WeatherSource.RequestType int requestType, Map<String, String> params) {
        String slng = params.get("lng");
        String slat = params.get("lat");
        if (TextUtils.isEmpty(slng) || TextUtils.isEmpty(slat)) {
            throw new IllegalArgumentException("参数中没有经纬度");
        }
        double lng = Double.valueOf(slng);
        double lat = Double.valueOf(slat);
        switch (requestType) {
            case 1002:
                return String.format(Locale.US, "https://api.caiyunapp.com/v2.5/YOUR_CAIYUN_TOKEN/%1$f,%2$f/realtime.json", lng, lat);
            case 1003:
                return String.format(Locale.US, "https://api.caiyunapp.com/v2.5/YOUR_CAIYUN_TOKEN/%1$f,%2$f/minutely.json", lng, lat);
            case 1004:
                return String.format(Locale.US, "https://api.caiyunapp.com/v2.5/YOUR_CAIYUN_TOKEN/%1$f,%2$f/daily.json", lng, lat);
            case 1005:
                return String.format(Locale.US, "https://api.caiyunapp.com/v2.5/YOUR_CAIYUN_TOKEN/%1$f,%2$f/daily.json", lng, lat);
        }
        return String.format(Locale.US, "https://api.caiyunapp.com/v2.5/YOUR_CAIYUN_TOKEN/%1$f,%2$f/weather.json", lng, lat);
    }

    /**
     * Only the dailysteps, hourlysteps and alert entries are copied, each followed by "&", so a
     * trailing "&" remains. The "?" is added even when params is null or has none of these keys.
     * The string follows the map's iteration order, so the same entries iterated in a different
     * order give a different cache key.
     */
    public static String appendParams(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        sb.append("?");
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if ("dailysteps".equals(entry.getKey())
                        || "hourlysteps".equals(entry.getKey())
                        || "alert".equals(entry.getKey())) {    // 灾害预警
                    sb.append(entry.getKey());
                    sb.append("=");
                    sb.append(entry.getValue());
                    sb.append("&");
                }
            }
        }
        return CipherUtil.encode(sb.toString());
    }

    @Override
    public void setNext(@NonNull ChainedWeatherSource next) {
        this.next = next;
    }

    @Override
    public boolean isValid(WeatherBean data) {
        return data != null && data.isValidate();
    }

    @Override
    public ChainedWeatherSource getNext() {
        return next;
    }

    public boolean isNetworkConnected() {
        return NetworkUtils.isConnected(ComponentRegistry.getContext());
    }

    /**
     * Null or invalid data is not written, so a failed fetch never overwrites an earlier cached
     * entry.
     */
    public void saveToCache(int requestType, Map<String, String> params, WeatherBean data) {
        if (isValid(data)) {
            String cacheKey = AbstractWeatherSource.appendParams(AbstractWeatherSource.buildUrl(requestType, params), params);
            FileCache.save(cacheKey, data);
        }
    }

}
