/*
 * Robolectric tests of the weather request path. WeatherView comes from a freshly reset
 * ComponentRegistry, the area comes from AdcodeDatabase, and requests go to a local AppServer
 * whose domain is set in NetworkUtils. request registers a Result, asks for the area's weather,
 * waits up to six seconds on the main looper, then removes the listener. The cases cover a parsed
 * server answer, a repeat request answered from cache while the server is stopped, a cache made
 * stale by backdated request times, a stopped server, and an answer that does not decrypt.
 */
package app.data.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;
import com.weather.app.bean.AlertBean;
import com.weather.app.bean.Area;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.HourlyBean;
import com.weather.app.bean.MinutelyBean;
import com.weather.app.bean.RealTimeBean;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.ComponentRegistry;
import app.lib.util.CipherUtil;
import app.util2.NetworkUtil;
import app.weather.citydb.AdcodeDatabase;
import app.weather.fetch.RequestTimeStore;
import app.weather.model.WeatherView;
import lib.base.utils.NetworkUtils;
import lib.common.context.AppContext;
import standin.server.AppServer;
import testsupport.MainLooper;

/** A city's weather through the registry's presenter, the source chain and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherFetchTest {
    private AppServer server;
    private Area nanjing;

    /** Records what the presenter delivered on the main thread. */
    static class Result implements WeatherView.WeatherCallback {
        /**
         * Written only by onWeather or onError; both set done, the flag request waits on, so
         * either callback ends the wait.
         */
        HourlyBean hourly;
        DailyBean daily;
        RealTimeBean realtime;
        long serverTime;
        int error;
        String message;
        boolean done;

        /**
         * The partial callbacks are left empty: the tests read only the combined result from
         * onWeather.
         */
        public void onDaily(double lng, double lat, DailyBean daily) {
        }

        public void onWeather(double lng, double lat, HourlyBean hourly, DailyBean daily, AlertBean alert,
                              MinutelyBean minutely, RealTimeBean realTime, long serverTime, int flag) {
            this.hourly = hourly;
            this.daily = daily;
            this.realtime = realTime;
            this.serverTime = serverTime;
            done = true;
        }

        public void onRealtime(double lng, double lat, RealTimeBean realtime) {
        }

        public void onHourly(double lng, double lat, HourlyBean hourly) {
        }

        public void onMinutely(double lng, double lat, MinutelyBean minutely) {
        }

        public void onError(int error, String message) {
            this.error = error;
            this.message = message;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        ComponentRegistry.setContext(app);
        // Both singletons are cleared so each test builds a new registry and opens the area
        // database again.
        ComponentRegistry.instance = null;
        AdcodeDatabase.instance = null;
        // the database is unpacked to <data dir>/data/<package> (on the host here): start from the asset
        new File("/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + app.getPackageName(), AdcodeDatabase.DB_FILE).delete();
        // The key CipherUtil uses for this run, set before any request is made.
        CipherUtil.setKey("XIAOMI");
        server = new AppServer(0, null);
        // Points NetworkUtils at this server, so the presenter's requests reach it instead of any
        // other host.
        NetworkUtils.setDomain(server.getDomain());
        // Looked up by code after the database reset, so the area comes from the freshly unpacked
        // copy.
        nanjing = AdcodeDatabase.getInstance().findAreaByCode(320102);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Result request() throws InterruptedException {
        Result result = new Result();
        WeatherView view = ComponentRegistry.getInstance().get(WeatherView.class);
        view.addListener(result);
        view.requestWeatherForApp(nanjing, 0);
        MainLooper.waitFor(6000, () -> result.done);
        // Removing the listener keeps a later request in the same test from writing into this
        // Result again.
        view.removeListener(result);
        assertTrue("no answer", result.done);
        return result;
    }

    @Test
    public void cityWeatherComesFromTheServerParsed() throws Exception {
        Result result = request();
        assertEquals(null, result.message);
        // The server's answer is expected to parse into 15 daily temperatures and 360 hourly sky
        // values.
        assertEquals(15, result.daily.getTemperature().size());
        assertEquals(360, result.hourly.getSkycon().size());
        assertNotNull(result.realtime);
        assertTrue(result.serverTime > 0);
    }

    @Test
    public void secondRequestIsAnsweredFromTheCacheWithoutTheServer() throws Exception {
        request();
        // With the server stopped only the cache can answer, and no error message means it did.
        server.stop();
        Result again = request();
        assertEquals(null, again.message);
        assertEquals(15, again.daily.getTemperature().size());
    }

    @Test
    public void cacheOlderThanTheServerCacheTimeIsNotUsed() throws Exception {
        request();
        server.stop();
        // the time of the last server answer is what makes the cached entry fresh
        SharedPreferences prefs = NetworkUtil.getPreferences(RuntimeEnvironment.getApplication());
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(RequestTimeStore.REQUEST_TIME_PREFIX)) {
                // Moving every request time back by 3 × 60 × 1000 = 180000 ms, three minutes,
                // makes the cached entry too old, so with the server stopped the request fails
                // with 1001.
                prefs.edit().putLong(key, System.currentTimeMillis() - 3 * 60 * 1000).commit();
            }
        }
        assertEquals(1001, request().error);
    }

    @Test
    public void serverErrorIsReported() throws Exception {
        server.stop();
        Result result = request();
        assertEquals(1001, result.error);
    }

    @Test
    public void answerThatDoesNotDecryptIsReported() throws Exception {
        // A plain HttpServer on a system-chosen loopback port answers every path with unencrypted
        // JSON, so decryption fails and the same error 1001 is expected.
        HttpServer plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        plain.createContext("/", exchange -> {
            byte[] body = "{\"code\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        plain.start();
        try {
            NetworkUtils.setDomain("127.0.0.1:" + plain.getAddress().getPort());
            Result result = request();
            assertEquals(1001, result.error);
        } finally {
            // Stops at once, with no delay, in the finally block, so the port is released even
            // when the assert fails.
            plain.stop(0);
        }
    }
}
