/*
 * Declares the weather presenter API: one request method per forecast section and a full-bundle
 * request. It also declares WeatherCallback, whose no-op default methods let observers override
 * only the results they need.
 */
package app.weather.model;

import com.weather.app.bean.AlertBean;
import com.weather.app.bean.Area;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.HourlyBean;
import com.weather.app.bean.MinutelyBean;
import com.weather.app.bean.RealTimeBean;

import app.contract.ApiMarker;
import app.contract.LiveSource;

import java.util.Map;

public interface WeatherView extends ApiMarker, LiveSource<WeatherView.WeatherCallback> {
    /**
     * WeatherPresenter returns the estimated current server time in milliseconds, derived from the
     * last nonzero server time it saw.
     */
    long getElapsedSinceServerTime();

    void requestRealtime(Area area, Map<String, String> params);

    void requestHourly(Area area, Map<String, String> params);

    void requestMinutely(Area area, Map<String, String> params);

    // 把区域对应的完整天气包一次请求回来
    void requestCurrentWeather(Area area);

    // 只请求逐日预报
    void requestDaily(Area area, Map<String, String> params);

    // 把 hourly/daily/alert/minutely/realtime 一次全拿回来
    void requestWeatherForApp(Area area, int flag);

    /**
     * Callbacks for weather request results.
     * The failure hook carries an error code and a message.
     */
    interface WeatherCallback {
        default void onDaily(double lng, double lat, DailyBean daily) {
        }

        /**
         * flag echoes the value given to the full request: 0 from requestCurrentWeather, the
         * caller's source from requestWeatherForApp.
         */
        default void onWeather(
                double lng, double lat,
                HourlyBean hourly, DailyBean daily, AlertBean alert,
                MinutelyBean minutely, RealTimeBean realTime,
                long serverTime, int flag) {
        }

        default void onRealtime(double lng, double lat, RealTimeBean realtime) {
        }

        default void onHourly(double lng, double lat, HourlyBean hourly) {
        }

        default void onMinutely(double lng, double lat, MinutelyBean minutely) {
        }

        /**
         * WeatherPresenter uses code 1001 for the full request, 1002 for realtime, 1003 for
         * minutely, 1004 for hourly and 1005 for daily.
         */
        default void onError(int error, String message) {
        }
    }
}
