package app.data.weather;

import com.weather.app.bean.WeatherBean;

import java.util.Map;

import app.contract.Api;

/**
 * Weather data for a Caiyun-style URL (weather|realtime|minutely|hourly|daily.json) and the request
 * parameters. The callback runs on a worker thread.
 */
public interface WeatherRepository extends Api {
    void fetchWeather(String url, Map<String, String> params, ResultCallback<WeatherBean> callback);
}
