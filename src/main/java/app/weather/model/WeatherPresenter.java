/*
 * Fetches weather for an Area through a WeatherRepository and relays each result to
 * WeatherCallback observers on the main thread. Each request method builds a URL from the area's
 * longitude and latitude and calls fetchWeather. It then maps success to the matching callback and
 * failure to onError with a code per request kind. Hourly, minutely, daily and valid full
 * responses also refresh serverTimeOffset, which getElapsedSinceServerTime reads. The constructor
 * installs load reporters whose callbacks go to logRequest for statistics.
 */
package app.weather.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cm.lib.core.im.CMObserverIntelligence;

import com.weather.app.bean.Area;
import com.weather.app.bean.WeatherBean;

import app.contract.LiveSource;
import app.stats.DataCollectStats;
import app.util5.NumberParser;
import app.core.ComponentRegistry;
import app.weather.citydb.AdcodeDatabase;
import app.data.weather.LoadReporter;
import app.data.weather.NetworkWeatherRepository;
import app.data.weather.ReporterHolder;
import app.data.weather.ResultCallback;
import app.data.weather.WeatherRepository;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WeatherPresenter extends CMObserverIntelligence<WeatherView.WeatherCallback> implements WeatherView {
    /**
     * Static, so all instances share it; it is bound to the main looper, so posted runnables run
     * on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Obtained from ComponentRegistry given WeatherRepository and NetworkWeatherRepository; every
     * request here goes through its fetchWeather.
     */
    public WeatherRepository api;

    /**
     * Local clock minus server clock in milliseconds. It stays 0 until a response carries a
     * nonzero server time.
     */
    public long serverTimeOffset;

    private void postToMain(Runnable r) {
        mainHandler.post(r);
    }

    public WeatherPresenter() {
        api = ComponentRegistry.getInstance().create(WeatherRepository.class, NetworkWeatherRepository.class);

        // Both reporters forward to logRequest and differ only in the stage tag: "caiyun" for the
        // secondary, "server" for the primary. Each anonymous class keeps a reference to this
        // presenter.
        ReporterHolder.getInstance().setSecondaryReporter(new LoadReporter() {
            @Override
            public void reportSuccess(String url, Map<String, String> parameter, String data) {
                WeatherPresenter.forwardResult(WeatherPresenter.this, parameter, data, null, true, "caiyun");
            }

            @Override
            public void reportFailure(String url, Map<String, String> parameter, String data, String msg) {
                WeatherPresenter.forwardResult(WeatherPresenter.this, parameter, data, msg, false, "caiyun");
            }
        });

        ReporterHolder.getInstance().setPrimaryReporter(new LoadReporter() {
            @Override
            public void reportSuccess(String url, Map<String, String> parameter, String data) {
                WeatherPresenter.forwardResult(WeatherPresenter.this, parameter, data, null, true, "server");
            }

            @Override
            public void reportFailure(String url, Map<String, String> parameter, String data, String msg) {
                WeatherPresenter.forwardResult(WeatherPresenter.this, parameter, data, msg, false, "server");
            }
        });
    }

    @Override
    public long getElapsedSinceServerTime() {
        // The result estimates the server's current time in ms. With offset = localAtUpdate −
        // serverSeconds×1000, it equals serverSeconds×1000 plus local time elapsed since the
        // update. Example: local 1,000,000 ms and server 990 s give offset 10,000; 5,000 ms later
        // this returns 995,000. Before any update it is plain local time.
        return System.currentTimeMillis() - serverTimeOffset;
    }

    @Override
    public void requestRealtime(final Area area, Map<String, String> params) {
        // A null area is reported as error 1002 at once and no request is made.
        if (area == null) {
            notifyListener(callback -> callback.onError(1002, "area is null"));
            return;
        }
        final double lng = area.getLng();
        final double lat = area.getLat();
        // Longitude comes before latitude in the path. Locale.CHINA keeps '.' as the decimal
        // separator and %f prints six decimals, so 116.4, 39.9 becomes 116.400000,39.900000.
        String url = String.format(Locale.CHINA, "https://api.caiyunapp.com/v2.5/YOUR_CAIYUN_TOKEN/%1$f,%2$f/realtime.json", lng, lat);
        api.fetchWeather(url, params, new ResultCallback<WeatherBean>() {
            @Override
            public void onFailure(String msg) {
                notifyListener(callback -> callback.onError(1002, msg));
            }

            @Override
            public void onSuccess(WeatherBean data) {
                // Null data or a null result ends silently with no callback. This path never
                // touches serverTimeOffset.
                if (data == null) return;
                WeatherBean.ResultBean result = data.getResult();
                if (result == null) return;
                notifyListener(callback -> callback.onRealtime(lng, lat, result.getRealtime()));

            }
        });
    }

    @Override
    public void requestHourly(final Area area, final Map<String, String> params) {
        if (area == null) {
            notifyListener(callback -> callback.onError(1004, "area is null"));
            return;
        }
        final double lng = area.getLng();
        final double lat = area.getLat();
        String url = String.format(Locale.CHINA, "https://api.caiyunapp.com/v2.5/YOUR_CAIYUN_TOKEN/%1$f,%2$f/hourly.json", lng, lat);
        api.fetchWeather(url, params, new ResultCallback<WeatherBean>() {

            @Override
            public void onFailure(String msg) {
                notifyListener(callback -> callback.onError(1004, msg));
            }

            @Override
            public void onSuccess(WeatherBean data) {
                // Only a response with a result reaches onHourly. A null response is still passed
                // below, where updateServerTime treats it as server time 0 and leaves the offset
                // alone.
                if (data != null && data.getResult() != null) {
                    notifyListener(callback -> callback.onHourly(lng, lat, data.getResult().getHourly()));
                }
                refreshServerTime(WeatherPresenter.this, data);

            }
        });
    }

    @Override
    public void requestMinutely(final Area area, final Map<String, String> params) {
        if (area == null) {
            notifyListener(callback -> callback.onError(1003, "area is null"));
            return;
        }
        final double lng = area.getLng();
        final double lat = area.getLat();
        String url = String.format(Locale.CHINA, "https://api.caiyunapp.com/v2.5/YOUR_CAIYUN_TOKEN/%1$f,%2$f/minutely.json", lng, lat);
        api.fetchWeather(url, params, new ResultCallback<WeatherBean>() {
            @Override
            public void onFailure(String msg) {
                notifyListener(callback -> callback.onError(1003, msg));
            }

            @Override
            public void onSuccess(WeatherBean data) {
                // Same pattern as hourly: notify only when a result exists, then refresh the
                // offset whatever came back.
                if (data != null && data.getResult() != null) {
                    notifyListener(callback -> callback.onMinutely(lng, lat, data.getResult().getMinutely()));
                }
                refreshServerTime(WeatherPresenter.this, data);

            }
        });
    }

    @Override
    public void requestCurrentWeather(Area area) {
        // Full request with default params and flag 0, which requestWeather sends as is_app=1.
        requestWeather(area, buildParams(), 0);
    }

    @Override
    public void requestDaily(final Area area, final Map<String, String> params) {
        if (area == null) {
            notifyListener(callback -> callback.onError(1005, "area is null"));
            return;
        }
        final double lng = area.getLng();
        final double lat = area.getLat();
        String url = String.format(Locale.CHINA, "https://api.caiyunapp.com/v2.5/YOUR_CAIYUN_TOKEN/%1$f,%2$f/daily.json", lng, lat);
        api.fetchWeather(url, params, new ResultCallback<WeatherBean>() {
            @Override
            public void onSuccess(WeatherBean weather) {
                if (weather != null) {
                    WeatherBean.ResultBean result = weather.getResult();
                    if (result != null) {
                        notifyListener(callback -> callback.onDaily(lng, lat, result.getDaily()));
                    }
                }

                refreshServerTime(WeatherPresenter.this, weather);
            }

            @Override
            public void onFailure(String msg) {
                notifyListener(callback -> callback.onError(1005, msg));
            }
        });
    }

    @Override
    public void requestWeatherForApp(Area area, int source) {
        // The caller's source becomes the flag: 0 sends is_app=1, any other value sends is_app=0,
        // and the flag is echoed back in onWeather.
        requestWeather(area, buildParams(), source);
    }

    /**
     * Removes every colon, double quote and single quote, so "a":'b' becomes ab. On a null message
     * replaceAll throws, the exception is caught, and null is returned.
     */
    private String stripQuotes(String s) {
        try {
            return s.replaceAll(":", "").replaceAll("\"", "").replaceAll("'", "");
        } catch (Exception e) {
            return s;
        }
    }

    // 保证回调总在主线程上分发
    @Override
    public void notifyListener(final LiveSource.Observer<WeatherView.WeatherCallback> observer) {
        // On the main thread observers are notified synchronously. From any other thread the
        // notification is posted and runs later, in post order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.notifyListener(observer);
        } else {
            postToMain(() -> super.notifyListener(observer));
        }
    }

    private void updateServerTime(WeatherBean weather) {
        // getServerTime is read as seconds, since it is multiplied by 1000 below. A null weather
        // counts as 0, so the early return also covers null.
        final long timer = null == weather ? 0 : weather.getServerTime();
        //服务器返回的serverTime为0，认为是无效时间
        if (timer == 0) {
            return;
        }
        //更新客户端当前时间和天气服务器上时间的差值
        serverTimeOffset = System.currentTimeMillis() - timer * 1000;
    }

    private Map<String, String> buildParams() {
        // A fresh map per call matters because requestWeather adds adcode, is_app, lat and lng to
        // it.
        Map<String, String> params = new HashMap<>();
        params.put("hourlysteps", "360");
        params.put("dailysteps", "15");
        params.put("alert", "true");
        return params;
    }

    // 拼装好请求地址，把请求发出去并接动作回调
    private void requestWeather(final Area area, final Map<String, String> params, final int flag) {
        if (area == null) {
            notifyListener(callback -> callback.onError(1001, "area is null"));
            return;
        }
        // These puts change the map the caller passed in. logRequest later reads adcode and is_app
        // from a reporter's parameter map to pick the city and the background flag for its log
        // entry.
        params.put("adcode", String.valueOf(area.getCode()));
        params.put("is_app", flag == 0 ? "1" : "0");
        final double lng = area.getLng();
        final double lat = area.getLat();
        params.put("lat", "" + lat);
        params.put("lng", "" + lng);
        String url = String.format(Locale.CHINA, "https://api.caiyunapp.com/v2.5/YOUR_CAIYUN_TOKEN/%1$f,%2$f/weather.json", lng, lat);
        api.fetchWeather(url, params, new ResultCallback<WeatherBean>() {
            @Override
            public void onSuccess(WeatherBean weather) {
                // A null response or one that fails isValidate is reported as error 1001 with a
                // fixed message, the same code used for transport failures.
                if (weather == null || !weather.isValidate()) {
                    notifyError("天气数据获取失败...");
                    return;
                }

                // The offset is updated before notifying, so a callback run synchronously on the
                // main thread already sees the new value.
                refreshServerTime(WeatherPresenter.this, weather);
                notifyWeatherFrom(WeatherPresenter.this, lng, lat, weather, flag);
            }

            @Override
            public void onFailure(String msg) {
                notifyError(msg);
            }
        });
    }

    private void logRequest(Map<String, String> params, String payload, String msg, boolean success, String stage) {
        // With null params the log uses area id 0 and background false.
        long areaId = 0;
        boolean background = false;
        if (null != params) {
            String code = params.get("adcode");
            areaId = NumberParser.parseLongOrZero(code);
            String app = params.get("is_app");
            // background is true exactly when is_app equals "1", which requestWeather sets for
            // flag 0.
            background = TextUtils.equals(app, "1");
        }

        // Resolves the city for the parsed adcode. The log entry combines it with payload, success
        // and stage, plus the message with quotes and colons removed.
        Area area = AdcodeDatabase.getInstance().getMyCityArea(areaId);
        DataCollectStats.logCollect(area, background, payload, success, stripQuotes(msg), stage, params);
    }


    private void notifyError(String msg) {
        notifyListener(callback -> callback.onError(1001, msg));
    }

    private void notifyWeather(double lng, double lat, WeatherBean bean, int flag) {
        WeatherBean.ResultBean result = bean.getResult();
        // A missing result produces no callback at all, not even onError.
        if (result == null) return;
        notifyListener(callback ->
                callback.onWeather(
                        lng, lat,
                        result.getHourly(), result.getDaily(), result.getAlert(), result.getMinutely(), result.getRealtime(),
                        bean.getServerTime(), flag));
    }

    /**
     * These static helpers take the presenter explicitly and call its private methods; the
     * anonymous reporters and callbacks above go through them.
     */
    public static void forwardResult(WeatherPresenter self, Map params, String payload, String msg, boolean success, String stage) {
        self.logRequest(params, payload, msg, success, stage);
    }

    public static void reportError(WeatherPresenter self, String msg) {
        self.notifyError(msg);
    }

    public static void notifyWeatherFrom(WeatherPresenter self, double lng, double lat, WeatherBean bean, int flag) {
        self.notifyWeather(lng, lat, bean, flag);
    }

    public static void refreshServerTime(WeatherPresenter self, WeatherBean weather) {
        self.updateServerTime(weather);
    }

}
