/*
 * Fetches weather data directly from the remote weather API at the URL built by buildUrl. It
 * reports each stage to the secondary reporter: "request" for the HTTP call, and "loaded" for the
 * body and its parsing. Every failure is reported and returns null. Only valid parsed data is
 * saved to the file cache and returned.
 */
package app.weather.fetch;

import com.weather.app.bean.WeatherBean;

import app.contract.RequestClient;
import app.data.weather.LoadReporter;
import app.data.weather.ReporterHolder;
import app.services.ServiceLocator;
import app.task.ResponseHandler;
import app.util5.JsonCodec;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * 彩云天气数据来源
 */
public class CaiyunWeatherSource extends AbstractWeatherSource {

    public RequestClient client;

    public CaiyunWeatherSource() {
        client = ServiceLocator.getInstance().create(RequestClient.class);
    }

    @Override
    public WeatherBean fetch(int requestType, Map<String, String> params) {
        String url = buildUrl(requestType, params);

        // 通知
        LoadReporter reporter = ReporterHolder.getInstance().getSecondaryReporter();

        ResponseHandler res = (ResponseHandler) client.getRetrying(url, params, null, READ_TIMEOUT, CONNECT_TIMEOUT, false);

        if (res == null || !res.isSuccessful()) {
            // 通知
            if (reporter != null) {
                reporter.reportFailure(url, params, "request", "彩云请求异常："
                        + (res == null ? "未知异常" : ("彩云请求失败：" + res.getBody())));
            }
            return null;
        }
        // 通知
        if (reporter != null) {
            reporter.reportSuccess(url, params, "request");
        }

        // An empty body is reported as a failure at the loaded stage, even though the request
        // itself was already reported as successful.
        byte[] data = res.getBytes();
        if (data == null || data.length == 0) {
            // 通知
            if (reporter != null) {
                reporter.reportFailure(url, params, "loaded", "彩云无数据返回");
            }
            return null;
        }
        WeatherBean bean = null;
        String err = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            InputStreamReader isr = new InputStreamReader(bais);
            // Parse exceptions are caught and their message kept in err, so the failure report can
            // include it. The reader decodes with the platform default charset.
            bean = JsonCodec.getGson().fromJson(isr, WeatherBean.class);
        } catch (Exception e) {
            err = e.getMessage();
        }
        if (bean == null || !bean.isValidate()) {
            // 通知
            if (reporter != null) {
                String msg = bean == null ? ("彩云数据错误 : " + err) : "彩云接口 error：" + bean.getError();
                reporter.reportFailure(url, params, "loaded", msg);
            }
            return null;
        }
        // 手机缓存
        saveToCache(requestType, params, bean);

        // 通知
        if (reporter != null) {
            reporter.reportSuccess(url, params, "loaded");
        }

        return bean;
    }

}
