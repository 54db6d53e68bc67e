/*
 * Fetches the daily video URL from a JSON API on a background executor, and reuses today's cached
 * entry when there is one. A fresh URL must report a positive Content-Length; it is then dated
 * from its file name, saved under CACHE_KEY and reported. Any failure ends in a null result. Every
 * result carries this source's priority so VideoManager's collector can match it to a slot.
 */
package app.weather.video;

import android.text.TextUtils;

import app.contract.Executor;
import app.contract.RequestClient;
import app.contract.Response;
import app.contract.TaskCallback;
import app.data.weather.FileCache;
import app.services.ServiceLocator;
import app.lib.util.JsonUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryVideoSource implements VideoSource {

    public static final String API_URL = "http://api.videosource.example/api/video/url";
    public static final String CACHE_KEY = "weather_video_cache_key_jin_bin";

    public final Executor taskRunner;
    public final RequestClient httpClient;
    /**
     * Set by VideoManager and sent with each result. It must differ from the other source's value
     * because results are matched to slots by priority.
     */
    public int priority;

    public PrimaryVideoSource() {
        taskRunner = ServiceLocator.getInstance().createInstance(Executor.class);
        httpClient = ServiceLocator.getInstance().createInstance(RequestClient.class);
    }

    @Override
    public void fetch(final VideoSource.Callback callback) {
        // Runs off the calling thread and reports exactly once: today's cached entry if present,
        // else the entry when the request succeeds, otherwise null.
        taskRunner.execute(new TaskCallback() {
            @Override
            public void run() {
                if (useCachedVideo(callback) || requestVideoUrl(callback))
                    return;
                callback.onResult(null, priority);
            }
        });
    }

    /**
     * Reports the cached entry only when its time equals today's local midnight exactly, which is
     * how requestVideoUrl stores the date. An entry from any other day, or no entry, returns
     * false, so a network request follows.
     */
    private boolean useCachedVideo(VideoSource.Callback callback) {
        CacheEntry cacheEntry = readCache();
        if (cacheEntry != null) {
            long timeInMillis = cacheEntry.getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (calendar.getTimeInMillis() == timeInMillis) {
                callback.onResult(cacheEntry, priority);
                return true;
            }
        }
        return false;
    }

    private boolean requestVideoUrl(VideoSource.Callback callback) {
        Response response = httpClient.getRetrying(
                API_URL,
                null,
                null,
                1200,
                1200,
                false
        );
        if (response.isSuccessful() && response.getBytes() != null) {
            byte[] bytes = response.getBytes();
            try {
                JSONObject jsonResponse = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
                // Missing fields fall back to code -1 and an empty msg, so a reply without them
                // fails the check below; msg is compared ignoring case.
                int code = JsonUtil.get(jsonResponse, "code", -1);
                String msg = JsonUtil.get(jsonResponse, "msg", "");
                if (code == 0 && "success".equalsIgnoreCase(msg)) {
                    JSONObject data = jsonResponse.getJSONObject("data");
                    String videoUrl = data.getString("url");
                    // getString throws JSONException when url is absent, and the catch turns that
                    // into false; an empty url also returns false.
                    if (TextUtils.isEmpty(videoUrl))
                        return false;
                    URL url = new URL(videoUrl);
                    // The connection is used only to read the Content-Length header and is closed
                    // right after. A missing or zero length leaves the URL unreported.
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    String contentLength = httpURLConnection.getHeaderField("Content-Length");
                    httpURLConnection.disconnect();
                    if (!TextUtils.isEmpty(contentLength) && Long.parseLong(contentLength) > 0) {
                        // the file name starts with the video's date: yyyyMMdd_...
                        String[] split = videoUrl.split("/");
                        String s = split[split.length - 1];
                        String dataTime = s.substring(0, s.indexOf("_"));
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        Date date = format.parse(dataTime);
                        CacheEntry cacheEntry = new CacheEntry();
                        // Midnight of that day in the default time zone, the same value
                        // useCachedVideo builds for today.
                        cacheEntry.setTime(date.getTime());
                        cacheEntry.setVideoUrl(videoUrl);
                        writeCache(cacheEntry);
                        callback.onResult(cacheEntry, priority);
                        return true;
                    }
                }
            } catch (JSONException | ParseException | IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Synchronized on this instance so that a read and a write from overlapping fetch tasks do not
     * interleave.
     */
    private synchronized CacheEntry readCache() {
        return (CacheEntry) FileCache.load(CACHE_KEY);
    }

    private synchronized void writeCache(CacheEntry cacheEntry) {
        FileCache.save(CACHE_KEY, cacheEntry);
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }
}
