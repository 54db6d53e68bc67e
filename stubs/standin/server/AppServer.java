// Stand-in for the app's own server, which is not available here: AppConfigurator's
// /api/v7/config/<pkg>, /api/v7/upgrade/<pkg>, /api/v7/log/<pkg> (the events Logger posts, kept
// for getLoggedEvents), and the weather endpoint that
// ServerWeatherSource posts an adcode to (any other path). It listens on 127.0.0.1 only, reads the
// request the way HttpRequester sends it (body sealed with the channel key of CipherUtil) and
// answers sealed JSON computed from the request. Point the app at it with the system property
// "app.domain" = getDomain() before AppConfigurator.init.
// It also stands in, as an HTTP proxy (the JVM settings http.proxyHost/http.proxyPort = getHost()/
// getPort(), see useAsProxy), for the outside hosts the weather jobs GET: the daily video of
// PrimaryVideoSource (/api/video/url and the clip), the weather site's video list, page and clip
// (WeatherSiteVideoSource), and any other GET with a path (a plain page with the Date header). A URL
// with no path at all (the connectivity probe's and AlmanacServiceImpl's network time, both
// "http://www.baidu.com") cannot be routed by this server and gets its 404.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

import app.lib.util.CipherUtil;

public class AppServer {
    private final HttpServer server;
    private final int latestVersionCode;
    private final Path apk;
    private final List<JSONObject> loggedEvents = new CopyOnWriteArrayList<>();

    /**
     * latestVersionCode: the version an upgrade check is offered; apk: the file served as its
     * download (may be null: the download then answers 404).
     */
    public AppServer(int latestVersionCode, Path apk) throws IOException {
        this.latestVersionCode = latestVersionCode;
        this.apk = apk;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v7/config/", this::config);
        server.createContext("/api/v7/upgrade/", this::upgrade);
        server.createContext("/api/v7/log/", this::log);
        server.createContext("/apk/", this::download);
        server.createContext("/api/video/url", this::videoUrl);
        server.createContext("/weather/video/weather_video_retrieval", this::videoList);
        server.createContext("/v/", this::videoPage);
        server.createContext("/video/", this::videoClip);
        server.createContext("/", this::weather);
        server.start();
    }

    /** host:port, the value for the "app.domain" setting. */
    public String getDomain() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public String getHost() {
        return "127.0.0.1";
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Makes plain-http requests to other hosts go through this server (the JVM proxy settings). */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", getHost());
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    /** The events the app's Logger posted to the log URL, oldest first. */
    public List<JSONObject> getLoggedEvents() {
        return loggedEvents;
    }

    public void stop() {
        server.stop(0);
    }

    private void config(HttpExchange exchange) throws IOException {
        try {
            readParams(exchange);
            String pkg = lastSegment(exchange);
            JSONObject channel = new JSONObject().put("protect_time", 30 * 60 * 1000L);
            JSONObject json = new JSONObject()
                    .put("code", 1)
                    .put("package", pkg)
                    .put("protect_time", 30 * 60 * 1000L)
                    .put("count", 5)
                    .put("NotificationBarInterval", 30)
                    .put("config", new JSONObject()
                            .put(pkg, channel)
                            .put("show_icon_ad", false)
                            .put("disable_icon", false)
                            .put("baidu_enable", false)
                            .put("push_interval_time", 30 * 60 * 1000L)
                            .put("sleep_time", 60 * 60 * 1000L)
                            .put("baidu_native_ad_enable", false)
                            .put("ks_video_enable", true)
                            .put("baidu_news_type", "baidu"));
            answer(exchange, 200, json);
        } catch (Exception e) {
            answerPlain(exchange, 400, e.toString());
        }
    }

    /** A posted event: body "data=<event json>". */
    private void log(HttpExchange exchange) throws IOException {
        try {
            String params = readParams(exchange);
            loggedEvents.add(new JSONObject(params.substring(params.indexOf('=') + 1)));
            answer(exchange, 200, new JSONObject().put("code", 1));
        } catch (Exception e) {
            answerPlain(exchange, 400, e.toString());
        }
    }

    private void upgrade(HttpExchange exchange) throws IOException {
        try {
            String[] params = readParams(exchange).split("&");
            int versionCode = -1;
            for (String param : params) {
                if (param.startsWith("versioncode=")) {
                    versionCode = Integer.parseInt(param.substring("versioncode=".length()));
                }
            }
            JSONObject json = new JSONObject();
            if (versionCode >= 0 && versionCode < latestVersionCode) {
                json.put("code", 1)
                        .put("title", "v" + latestVersionCode)
                        .put("content", "version " + latestVersionCode + " after " + versionCode)
                        .put("file_url", "http://" + getDomain() + "/apk/" + lastSegment(exchange) + "-" + latestVersionCode + ".apk")
                        .put("updatetype", 1)
                        .put("versionname", "v" + latestVersionCode);
            } else {
                json.put("code", 0);
            }
            answer(exchange, 200, json);
        } catch (Exception e) {
            answerPlain(exchange, 400, e.toString());
        }
    }

    private void download(HttpExchange exchange) throws IOException {
        if (apk == null || !Files.isRegularFile(apk)) {
            answerPlain(exchange, 404, "no file");
            return;
        }
        byte[] body = Files.readAllBytes(apk);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The decrypted request body ("k=v&k=v"), empty when none was sent. */
    private static String readParams(HttpExchange exchange) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) > 0) {
                body.write(buf, 0, len);
            }
        }
        return body.size() == 0 ? "" : new String(CipherUtil.decrypt(body.toByteArray(), null), "UTF-8");
    }

    private static String lastSegment(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static void answer(HttpExchange exchange, int status, JSONObject json) throws Exception {
        byte[] body = CipherUtil.encrypt(json.toString().getBytes("UTF-8"), null);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void answerPlain(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmXXX");
    private static final String[] SKYCONS = {"CLEAR_DAY", "PARTLY_CLOUDY_DAY", "CLOUDY", "LIGHT_HAZE",
            "LIGHT_RAIN", "MODERATE_RAIN", "HEAVY_RAIN", "FOG", "LIGHT_SNOW", "WIND"};
    private static final String[] AQI_TEXT = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};

    /**
     * Any other POST with a body "data={"adcode":"..."}": a Caiyun v2.5 weather.json answer,
     * computed from the adcode and today's date in this machine's time zone (the device's, whose days
     * the app matches the answer's dates to), as {"code":1,"data":...}. Cities whose adcode ends in an
     * even digit get one weather alert.
     */
    private void weather(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            // any other GET (through the proxy): a plain page; the server adds the Date header
            answerPlain(exchange, 200, "ok " + exchange.getRequestURI());
            return;
        }
        try {
            String params = readParams(exchange);
            JSONObject data = new JSONObject(params.substring(params.indexOf('=') + 1));
            String adcode = data.getString("adcode");
            answer(exchange, 200, new JSONObject().put("code", 1).put("data", weatherFor(adcode, ZonedDateTime.now())));
        } catch (Exception e) {
            answerPlain(exchange, 400, e.toString());
        }
    }

    static JSONObject weatherFor(String adcode, ZonedDateTime now) throws Exception {
        LocalDate today = now.toLocalDate();
        Random random = new Random(adcode.hashCode() * 31L + today.toEpochDay());
        // Colder in winter and in the north (higher province codes), warmer in summer.
        double season = -Math.cos(2 * Math.PI * (today.getDayOfYear() - 15) / 365.0);
        double base = 14 + 12 * season - (adcode.hashCode() & 7) + random.nextInt(4);
        ZonedDateTime hour = now.truncatedTo(ChronoUnit.HOURS);

        JSONArray hourlySkycon = new JSONArray();
        JSONArray hourlyTemp = new JSONArray();
        for (int i = 0; i < 360; i++) {
            String time = TIME.format(hour.plusHours(i));
            double daily = 4 * Math.sin(2 * Math.PI * (hour.plusHours(i).getHour() - 9) / 24.0);
            hourlyTemp.put(new JSONObject().put("datetime", time).put("value", round(base + daily + random.nextDouble())));
            hourlySkycon.put(new JSONObject().put("datetime", time).put("value", SKYCONS[(i / 6 + random.nextInt(2)) % SKYCONS.length]));
        }

        JSONArray temperature = new JSONArray(), humidity = new JSONArray(), pressure = new JSONArray(),
                visibility = new JSONArray(), wind = new JSONArray(), skycon = new JSONArray(),
                skyconDay = new JSONArray(), skyconNight = new JSONArray(), astro = new JSONArray(),
                aqi = new JSONArray(), ultraviolet = new JSONArray(), carWashing = new JSONArray(),
                coldRisk = new JSONArray(), dressing = new JSONArray();
        for (int i = 0; i < 15; i++) {
            String date = TIME.format(today.plusDays(i).atStartOfDay(now.getZone()));
            double mid = base + random.nextInt(7) - 3;
            temperature.put(range(date, mid - 5, mid + 5));
            humidity.put(range(date, 0.3 + random.nextDouble() * 0.2, 0.6 + random.nextDouble() * 0.3));
            pressure.put(range(date, 100000 + random.nextInt(800), 101000 + random.nextInt(800)));
            visibility.put(range(date, 5 + random.nextInt(5), 15 + random.nextInt(10)));
            wind.put(new JSONObject().put("date", date).put("avg", new JSONObject()
                    .put("speed", round(3 + random.nextDouble() * 20)).put("direction", random.nextInt(360))));
            String sky = SKYCONS[random.nextInt(SKYCONS.length)];
            skycon.put(value(date, sky));
            skyconDay.put(value(date, sky));
            skyconNight.put(value(date, sky.equals("CLEAR_DAY") ? "CLEAR_NIGHT"
                    : sky.equals("PARTLY_CLOUDY_DAY") ? "PARTLY_CLOUDY_NIGHT" : sky));
            astro.put(new JSONObject().put("date", date)
                    .put("sunrise", new JSONObject().put("time", String.format("%02d:%02d", 6 + (int) Math.round(season), random.nextInt(60))))
                    .put("sunset", new JSONObject().put("time", String.format("%02d:%02d", 18 - (int) Math.round(season), random.nextInt(60)))));
            aqi.put(new JSONObject().put("date", date).put("avg", new JSONObject().put("chn", 20 + random.nextInt(160))));
            ultraviolet.put(index(date, 1 + random.nextInt(5)));
            carWashing.put(index(date, 1 + random.nextInt(4)));
            coldRisk.put(index(date, 1 + random.nextInt(4)));
            dressing.put(index(date, 1 + random.nextInt(8)));
        }

        int aqiNow = 20 + random.nextInt(200);
        JSONObject realtime = new JSONObject()
                .put("status", "ok")
                .put("temperature", round(base))
                .put("apparent_temperature", round(base - 1.5))
                .put("humidity", round(0.4 + random.nextDouble() * 0.5))
                .put("skycon", hourlySkycon.getJSONObject(0).getString("value"))
                .put("wind", new JSONObject().put("speed", round(random.nextDouble() * 25)).put("direction", random.nextInt(360)))
                .put("air_quality", new JSONObject()
                        .put("pm25", aqiNow * 0.7).put("pm10", aqiNow * 1.1).put("o3", 40 + random.nextInt(80))
                        .put("so2", 2 + random.nextInt(10)).put("no2", 10 + random.nextInt(40)).put("co", round(0.3 + random.nextDouble()))
                        .put("aqi", new JSONObject().put("chn", aqiNow))
                        .put("description", new JSONObject().put("chn", AQI_TEXT[Math.min(aqiNow / 50, AQI_TEXT.length - 1)])))
                .put("life_index", new JSONObject()
                        .put("ultraviolet", new JSONObject().put("index", String.valueOf(1 + random.nextInt(10))).put("desc", "uv"))
                        .put("comfort", new JSONObject().put("index", String.valueOf(random.nextInt(14))).put("desc", "comfort")));

        JSONArray probability = new JSONArray();
        for (int i = 0; i < 4; i++) {
            probability.put(round(random.nextDouble()));
        }
        JSONArray alerts = new JSONArray();
        if ((adcode.charAt(adcode.length() - 1) & 1) == 0) {
            alerts.put(new JSONObject().put("code", "0" + (1 + random.nextInt(9)) + "0" + (1 + random.nextInt(4)))
                    .put("source", "stand-in").put("description", "alert for " + adcode)
                    .put("title", "alert " + adcode).put("status", "预警中").put("adcode", adcode)
                    .put("pubtimestamp", now.toEpochSecond()));
        }

        return new JSONObject()
                .put("status", "ok")
                .put("api_status", "active")
                .put("api_version", "v2.5")
                .put("server_time", now.toEpochSecond())
                .put("location", new JSONArray().put(20 + (adcode.hashCode() & 15)).put(100 + (adcode.hashCode() >>> 4 & 15)))
                .put("timezone", now.getZone().getId())
                .put("tzshift", now.getOffset().getTotalSeconds())
                .put("unit", "metric:v2")
                .put("lang", "zh_CN")
                .put("result", new JSONObject()
                        .put("realtime", realtime)
                        .put("minutely", new JSONObject().put("status", "ok").put("probability", probability))
                        .put("hourly", new JSONObject().put("status", "ok").put("skycon", hourlySkycon).put("temperature", hourlyTemp))
                        .put("daily", new JSONObject().put("status", "ok")
                                .put("temperature", temperature).put("humidity", humidity).put("pressure", pressure)
                                .put("visibility", visibility).put("wind", wind).put("skycon", skycon)
                                .put("skycon_08h_20h", skyconDay).put("skycon_20h_32h", skyconNight).put("astro", astro)
                                .put("air_quality", new JSONObject().put("aqi", aqi))
                                .put("life_index", new JSONObject().put("ultraviolet", ultraviolet).put("carWashing", carWashing)
                                        .put("coldRisk", coldRisk).put("dressing", dressing)))
                        .put("alert", new JSONObject().put("status", "ok").put("content", alerts))
                        .put("forecast_keypoint", "forecast for " + adcode));
    }

    private static JSONObject range(String date, double min, double max) throws Exception {
        return new JSONObject().put("date", date).put("min", round(min)).put("max", round(max)).put("avg", round((min + max) / 2));
    }

    private static JSONObject value(String date, String value) throws Exception {
        return new JSONObject().put("date", date).put("value", value);
    }

    private static JSONObject index(String date, int index) throws Exception {
        return new JSONObject().put("date", date).put("index", String.valueOf(index)).put("desc", "level " + index);
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** The host the client asked for (absolute URI through the proxy, else the Host header). */
    private static String requestedHost(HttpExchange exchange) {
        String host = exchange.getRequestURI().getHost();
        return host != null ? host : exchange.getRequestHeaders().getFirst("Host");
    }

    /** PrimaryVideoSource: {"code":0,"msg":"success","data":{"url":...}} naming today's clip on the asked host. */
    private void videoUrl(HttpExchange exchange) throws IOException {
        try {
            String day = DAY.format(ZonedDateTime.now());
            String url = "http://" + requestedHost(exchange) + "/video/" + day + "_weather.mp4";
            answerJson(exchange, new JSONObject().put("code", 0).put("msg", "success")
                    .put("data", new JSONObject().put("url", url)));
        } catch (Exception e) {
            answerPlain(exchange, 400, e.toString());
        }
    }

    /**
     * The weather site's list: per_num items of the page asked for, one a day going back from
     * today, each titled "M月d日联播天气" with its page /v/yyyyMMdd.shtml.
     */
    private void videoList(HttpExchange exchange) throws IOException {
        try {
            int page = 1, perNum = 20;
            String query = exchange.getRequestURI().getQuery();
            for (String param : query == null ? new String[0] : query.split("&")) {
                if (param.startsWith("page=")) page = Integer.parseInt(param.substring(5));
                if (param.startsWith("per_num=")) perNum = Integer.parseInt(param.substring(8));
            }
            JSONArray arr = new JSONArray();
            ZonedDateTime day = ZonedDateTime.now().withHour(19).withMinute(30);
            for (int i = (page - 1) * perNum; i < page * perNum; i++) {
                ZonedDateTime d = day.minusDays(i);
                arr.put(new JSONObject()
                        .put("title", d.getMonthValue() + "月" + d.getDayOfMonth() + "日联播天气")
                        .put("contenturl", "/v/" + DAY.format(d) + ".shtml")
                        .put("date", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").format(d)));
            }
            answerJson(exchange, new JSONObject().put("status", 200).put("data", new JSONObject().put("arr", arr)));
        } catch (Exception e) {
            answerPlain(exchange, 400, e.toString());
        }
    }

    /** A day's page: html that names the day's clip on the video host. */
    private void videoPage(HttpExchange exchange) throws IOException {
        String name = lastSegment(exchange);
        String day = name.substring(0, name.indexOf('.'));
        answerPlain(exchange, 200, "<html><body><video src=\"http://vod.weather.com.cn/video/"
                + day + "/lianbo_weather_" + day + "_stand_in_clip.mp4\"></video></body></html>");
    }

    /** A clip: a few bytes whose length the client reads from Content-Length. */
    private void videoClip(HttpExchange exchange) throws IOException {
        answerPlain(exchange, 200, "clip " + lastSegment(exchange));
    }

    private static void answerJson(HttpExchange exchange, JSONObject json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        answerPlain(exchange, 200, json.toString());
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
