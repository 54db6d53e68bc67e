/*
 * Finds the weather video on a video site, working on a background executor. It first reuses the
 * cached entry if it is recent enough for the current hour. Otherwise it reads a JSON list of
 * videos, takes the first item whose title matches a date pattern, and scrapes that item's page
 * for an mp4 URL. It then caches and reports that URL with the item's date set to midnight. Every
 * path ends in exactly one callback, which is null when nothing is found.
 */
package app.weather.video;

import android.text.TextUtils;

import com.weather.app.bean.WeatherData;
import com.weather.app.bean.WeatherVideoData;

import app.contract.Executor;
import app.contract.RequestClient;
import app.contract.Response;
import app.contract.TaskCallback;
import app.data.weather.FileCache;
import app.services.ServiceLocator;
import app.task.HttpRequester;
import app.util5.JsonCodec;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherSiteVideoSource implements VideoSource {
    public static final String SITE_URL = "http://video.weather.com.cn";
    public static final String LIST_URL = SITE_URL + "/weather/video/weather_video_retrieval?page=1&per_num=20";
    public static final String CACHE_KEY = "weather_video_cache_key_weather_site";

    public final Executor taskRunner;
    public int priority;

    public WeatherSiteVideoSource() {
        taskRunner = ServiceLocator.getInstance().createInstance(Executor.class);
    }

    @Override
    public void fetch(final VideoSource.Callback callback) {
        taskRunner.execute(new TaskCallback() {
            @Override
            public void run() {
                if (useCachedVideo(callback))
                    return;
                if (requestVideoList(callback))
                    return;
                callback.onResult(null, priority);
            }
        });
    }

    private boolean useCachedVideo(VideoSource.Callback callback) {
        CacheEntry cacheEntry = readCache();
        if (cacheEntry == null)
            return false;
        Calendar instance = Calendar.getInstance();
        int hourOfDay = instance.get(Calendar.HOUR_OF_DAY);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        // from 21:00 the cached video must be today's, before that yesterday's
        boolean usable = (hourOfDay >= 21 && instance.getTimeInMillis() == cacheEntry.getTime()) || (hourOfDay < 21 && (instance.getTimeInMillis() - cacheEntry.getTime() == 24 * 60 * 60 * 1000));
        if (usable) {
            callback.onResult(cacheEntry, priority);
            return true;
        }
        return false;
    }

    private boolean requestVideoList(VideoSource.Callback callback) {
        // The client comes from ServiceLocator.create with HttpRequester as its class argument and
        // is reused for the page request in extractVideoUrl.
        RequestClient httpClient = ServiceLocator.getInstance().create(RequestClient.class, HttpRequester.class);
        // 200 * 60 gives 12000 for both timeout arguments.
        Response response = httpClient.getRetrying(LIST_URL, null, null, 200 * 60, 200 * 60, false);
        if (response.isSuccessful() && response.getBytes() != null) {
            String respJson = new String(response.getBytes(), StandardCharsets.UTF_8);
            WeatherVideoData weatherData = null;
            try {
                // A malformed body is printed and leaves weatherData null, which skips the list.
                weatherData = JsonCodec.getGson().fromJson(respJson, WeatherVideoData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (weatherData != null && weatherData.getStatus() == 200) {
                // Items are tried in list order and the first title match is used. If that item's
                // page yields no URL, the method returns false without trying later items.
                for (WeatherData data : weatherData.getData().getArr()) {
                    String title = data.getTitle();
                    // Matches one or two digits followed by 月, one or two digits followed by 日, an
                    // optional 新闻, then 联播天气.
                    Pattern datePattern = Pattern.compile("[\\d]{1,2}月[\\d]{1,2}日(新闻)?联播天气");
                    Matcher matcher = datePattern.matcher(title);
                    if (matcher.find()) {
                        String videoUrl = extractVideoUrl(httpClient, data.getContenturl());
                        if (TextUtils.isEmpty(videoUrl))
                            return false;
                        String date = data.getDate();
                        // The item date has the form yyyy-MM-dd HH:mm. It is cut to midnight so
                        // that useCachedVideo can compare it by equality.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                        try {
                            Date date1 = sdf.parse(date);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date1);
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            CacheEntry cacheEntry = new CacheEntry();
                            cacheEntry.setTime(calendar.getTimeInMillis());
                            cacheEntry.setVideoUrl(videoUrl);
                            writeCache(cacheEntry);
                            callback.onResult(cacheEntry, priority);
                            return true;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Synchronized on this instance, which is a separate lock and cache key from
     * PrimaryVideoSource's.
     */
    private synchronized CacheEntry readCache() {
        return (CacheEntry) FileCache.load(CACHE_KEY);
    }

    /**
     * Fetches SITE_URL plus the item's content path and returns the first link on the page
     * matching the pattern, with 30 to 70 characters between the video prefix and .mp4. It returns
     * null when the request fails or nothing matches. The page is decoded with the platform
     * default charset.
     */
    private String extractVideoUrl(RequestClient httpClient, String contentUrl) {
        Response response = httpClient.getRetrying(SITE_URL + contentUrl, null, null, 30000, 30000, false);
        if (!response.isSuccessful())
            return null;
        String html = new String(response.getBytes());
        Pattern urlPattern = Pattern.compile("http://vod.weather.com.cn/video[\\s\\S]{30,70}.mp4");
        Matcher matcher = urlPattern.matcher(html);
        if (matcher.find())
            return matcher.group();
        return null;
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
