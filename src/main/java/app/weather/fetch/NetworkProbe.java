/*
 * Runs a connectivity check in the background and logs its outcome for statistics, without
 * returning anything to the caller.
 */
package app.weather.fetch;

import app.contract.Executor;
import app.contract.RequestClient;
import app.contract.Response;
import app.services.ServiceLocator;
import app.stats.DataCollectStats;

import java.util.Map;

/**
 * 网络测试
 */
public class NetworkProbe {

    /**
     * 检测网络连通性
     */
    public static void checkConnectivity(Map<String, String> params) {
        // The request runs on the executor, so the caller returns at once. Success needs a
        // non-null, successful response, and the message stays empty on success.
        ServiceLocator.getInstance().create(Executor.class).post(() -> {
            final String url = "http://www.baidu.com";
            RequestClient client = ServiceLocator.getInstance().create(RequestClient.class);
            Response res = client.getRetrying(url, null, null, AbstractWeatherSource.READ_TIMEOUT, AbstractWeatherSource.CONNECT_TIMEOUT, false);
            boolean success = res != null && res.isSuccessful();
            String msg = "";
            if (!success) {
                msg = "百度请求异常：" + (res == null ? "null" : res.getBody());
            }
            DataCollectStats.logNetworkTest(params, success, msg);
        });
    }
}
