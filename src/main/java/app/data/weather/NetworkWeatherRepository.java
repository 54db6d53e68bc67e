/*
 * Answers each weather request by posting it to the Executor's shared pool. There the URL is
 * mapped to a request type, and the WeatherSource from getSource is asked for a WeatherBean.
 * Subclasses change only getSource, as CachedWeatherRepository does. The callback runs once per
 * request on that pool thread: onSuccess with the bean, or onFailure on a null bean or a
 * RuntimeException.
 */
package app.data.weather;

import com.weather.app.bean.WeatherBean;

import java.util.Map;

import app.contract.Executor;
import app.core.ComponentRegistry;
import app.services.ServiceLocator;
import app.weather.fetch.WeatherSource;

/**
 * Runs each request through the registered WeatherSource (the cache then the server) on a worker
 * thread. The URL's file name picks the request type: weather 1001, realtime 1002, minutely 1003,
 * hourly 1004, daily 1005.
 */
public class NetworkWeatherRepository implements WeatherRepository {
    private final Executor executor = ServiceLocator.getInstance().create(Executor.class);

    public static int requestTypeOf(String url) {
        // Example: "a/b/hourly.json" gives "hourly.json", which maps to 1004; with no slash,
        // lastIndexOf is -1, so the whole string is used.
        String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
        switch (name) {
            case "realtime.json":
                return 1002;
            case "minutely.json":
                return 1003;
            case "hourly.json":
                return 1004;
            case "daily.json":
                return 1005;
            default:
                return 1001;
        }
    }

    protected WeatherSource getSource() {
        return ComponentRegistry.getInstance().get(WeatherSource.class);
    }

    @Override
    public void fetchWeather(String url, Map<String, String> params, ResultCallback<WeatherBean> callback) {
        executor.post(() -> {
            WeatherBean bean;
            try {
                // getSource is called for each request, so the registry lookup happens on every
                // fetch.
                bean = getSource().fetch(requestTypeOf(url), params);
            } catch (RuntimeException e) {
                // String.valueOf turns a null message into the text "null".
                callback.onFailure(String.valueOf(e.getMessage()));
                return;
            }
            if (bean == null) {
                callback.onFailure("天气数据获取失败");
            } else {
                callback.onSuccess(bean);
            }
        });
    }
}
