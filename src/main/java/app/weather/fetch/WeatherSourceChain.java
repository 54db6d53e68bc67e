/*
 * Answers weather requests by walking a chain of sources built in the constructor: the file cache
 * first, then the app server.
 */
package app.weather.fetch;

import com.weather.app.bean.WeatherBean;

import java.util.Map;

/**
 * 以责任链的方式依次从各数据源获取天气数据
 */
public class WeatherSourceChain implements WeatherSource {

    // 起点
    public ChainedWeatherSource head;

    public WeatherSourceChain() {
        setupChain();
    }

    /**
     * Recursive. A source's result is returned only if that source's isValid accepts it; otherwise
     * the next source is tried. For example, a stale cache returns null, isValid fails, and the
     * server is asked. Past the last source the result is null.
     */
    private WeatherBean fetchFromChain(ChainedWeatherSource source, int requestType,
                                       Map<String, String> params) {
        if (source == null) {
            return null;
        }
        WeatherBean data = source.fetch(requestType, params);
        if (source.isValid(data)) {
            return data;
        }
        return fetchFromChain(source.getNext(), requestType, params);
    }

    private void setupChain() {
        AbstractWeatherSource cache = new CacheWeatherSource();
        AbstractWeatherSource server = new ServerWeatherSource();
        // 彩云数据源会被创建，但不接入链中
        new CaiyunWeatherSource();

        cache.setNext(server);
        head = cache;
    }

    @Override
    public WeatherBean fetch(int requestType, Map<String, String> params) {
        return fetchFromChain(head, requestType, params);
    }

}
