/*
 * Gathers static notify entry points, one per weather section (full bundle, daily, realtime,
 * minutely, hourly) plus an error hook. Each takes the WeatherCallback to reach and the
 * coordinates and bean for that section. As written every body is empty, so calling them has no
 * effect on the callback.
 */
package app.weather.model;

import com.weather.app.bean.AlertBean;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.HourlyBean;
import com.weather.app.bean.MinutelyBean;
import com.weather.app.bean.RealTimeBean;

public final class WeatherDispatcher {

    public static void notifyError(
            WeatherView.WeatherCallback callback, int requestId, String reason) {
    }

    /**
     * Takes every section at once plus the server time and a source value.
     */
    public static void notifyFullWeather(
            WeatherView.WeatherCallback callback,
            double lat,
            double lng,
            HourlyBean hourly,
            DailyBean daily,
            AlertBean alert,
            MinutelyBean minutely,
            RealTimeBean realtime,
            long serverTime,
            int source) {
    }

    public static void notifyDaily(
            WeatherView.WeatherCallback callback, double lat, double lng, DailyBean daily) {
    }

    public static void notifyRealtime(
            WeatherView.WeatherCallback callback, double lat, double lng, RealTimeBean realtime) {
    }

    public static void notifyMinutely(
            WeatherView.WeatherCallback callback, double lat, double lng, MinutelyBean minutely) {
    }

    public static void notifyHourly(
            WeatherView.WeatherCallback callback, double lat, double lng, HourlyBean hourly) {
    }
}
