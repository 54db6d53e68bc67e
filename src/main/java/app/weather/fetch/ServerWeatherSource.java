/*
 * Fetches weather data from the app's own server, reporting each stage to the primary reporter. It
 * starts a background connectivity probe, posts the location's adcode to the configured server
 * URL, expects a wrapper whose code is 1, and unwraps the weather data from it. Valid data is
 * saved to the file cache and its request time is recorded under the same cache key, which is what
 * lets CacheWeatherSource serve it on later calls.
 */
package app.weather.fetch;

import com.weather.app.bean.ServerBean;
import com.weather.app.bean.WeatherBean;

import app.contract.RequestClient;
import app.contract.Response;
import app.data.weather.ApiConfig;
import app.data.weather.LoadReporter;
import app.data.weather.ReporterHolder;
import app.services.ServiceLocator;
import app.lib.util.JsonUtil;
import app.util.AppConfigurator;
import app.util5.JsonCodec;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 服务器
 */
public class ServerWeatherSource extends AbstractWeatherSource {

    public final RequestClient client;

    public ServerWeatherSource() {
        client = ServiceLocator.getInstance().create(RequestClient.class);
    }

    private void markRequestTime(String cacheKey) {
        RequestTimeStore.recordRequestTime(cacheKey);
    }

    /**
     * 从自己的服务的数据源
     *
     * @param requestType 请求类型
     * @return 数据
     */
    @Override
    public WeatherBean fetch(int requestType, Map<String, String> params) {

        // The probe runs asynchronously, and its result does not gate this request.
        NetworkProbe.checkConnectivity(params);

        String serverUrl = AppConfigurator.getConfigUrl(ApiConfig.lastLocation);

        // 通知
        LoadReporter reporter = ReporterHolder.getInstance().getPrimaryReporter();

        // 请求的数据
        String url = AbstractWeatherSource.buildUrl(requestType, params);

        // 缓存 key
        String cacheKey = appendParams(url, params);

        // The body carries only the adcode, as a JSON string in the "data" field. The url and
        // cacheKey computed above serve reporting, caching and timing, not this request.
        Map<String, String> postParams = new HashMap<>();
        String adcode = params.get("adcode");
        JSONObject json = new JSONObject();
        JsonUtil.put(json, "adcode", adcode);
        postParams.put("data", json.toString());
        Response res = client.getRetry(serverUrl, postParams, null, READ_TIMEOUT, CONNECT_TIMEOUT, true);
        if (res == null || !res.isSuccessful()) {
            // 通知
            if (reporter != null) {
                reporter.reportFailure(url, params, "request", "服务器请求异常："
                        + (res == null ? "null" : res.getBody()));
            }
            return null;
        }
        // 通知
        if (reporter != null) {
            reporter.reportSuccess(url, params, "request");
        }
        byte[] data = res.getBytes();
        if (data == null || data.length == 0) {
            // 通知
            if (reporter != null) {
                reporter.reportFailure(url, params, "loaded", "服务器无数据返回");
            }
            return null;
        }

        String json1 = new String(data);
        ServerBean bean = null;
        WeatherBean weatherBean = null;
        String err = null;
        try {
            // If parsing yields null, bean.getCode() throws, and the catch turns this into err for
            // the parse-failure report below. A code other than 1 is reported separately and
            // returns immediately.
            bean = JsonCodec.getGson().fromJson(json1, ServerBean.class);
            int code = bean.getCode();
            if (code != 1) {
                // 通知
                if (reporter != null) {
                    reporter.reportFailure(url, params, "loaded", "服务器返回错误 code：" + code);
                }
                return null;
            }
            weatherBean = bean.getData();
        } catch (Exception e) {
            err = e.getMessage();
        }
        if (weatherBean == null || !weatherBean.isValidate()) {
            // 通知
            if (reporter != null) {
                String msg = "服务器天气数据解析异常 " + (weatherBean == null ? ("" + err) : weatherBean.getError());
                reporter.reportFailure(url, params, "loaded", msg);
            }
            return null;
        }
        // 手机缓存
        saveToCache(requestType, params, weatherBean);

        // 通知
        if (reporter != null) {
            reporter.reportSuccess(url, params, "loaded");
        }

        // Recorded only after valid data was handed to saveToCache. A failed or invalid response
        // leaves the old timestamp in place, so the cached entry ages out normally.
        markRequestTime(cacheKey);

        return weatherBean;
    }

}
