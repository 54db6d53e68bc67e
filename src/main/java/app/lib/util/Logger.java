package app.lib.util;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.contract.RequestClient;
import app.services.ServiceLocator;

/**
 * The one logger of the app. Three-argument calls (category, action, extra) are events: each goes
 * to the one event sink, which the statistics read back through {@link #getEvents()}, and, once
 * init has given the log URL, is posted there (sealed, as "data"=event). Two-argument calls (tag,
 * message) are debug lines.
 */
public class Logger {
    private static final String TAG = "Logger";
    private static final int MAX_EVENTS = 500;

    private static final List<JSONObject> events = Collections.synchronizedList(new ArrayList<JSONObject>());
    private static boolean enabled = true;
    private static boolean localLogEnabled;
    private static volatile String logUrl;
    private static final ExecutorService sender = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "event-log");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * enabled false drops events; localLog true also prints every event to logcat; each later event
     * is posted to logUrl. crashUrl is not used.
     */
    public static void init(Context context, boolean enabled, boolean localLog, String logUrl,
                            String crashUrl, Object extra) {
        Logger.enabled = enabled;
        Logger.localLogEnabled = localLog;
        Logger.logUrl = logUrl;
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void setLocalLogEnabled(boolean enabled) {
        localLogEnabled = enabled;
    }

    /**
     * An event of category and action with an optional extra object. The oldest events are
     * dropped once MAX_EVENTS are kept.
     */
    public static void logEvent(String category, String action, JSONObject extra) {
        if (!enabled) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("category", category);
            event.put("action", action);
            event.put("time", System.currentTimeMillis());
            if (extra != null) {
                event.put("extra", extra);
            }
        } catch (JSONException e) {
            return;
        }
        synchronized (events) {
            if (events.size() >= MAX_EVENTS) {
                events.remove(0);
            }
            events.add(event);
        }
        if (localLogEnabled) {
            Log.i(TAG, event.toString());
        }
        String url = logUrl;
        if (url != null) {
            RequestClient client = ServiceLocator.getInstance().get(RequestClient.class);
            Map<String, String> params = Collections.singletonMap("data", event.toString());
            sender.execute(() -> client.getRetry(url, params, null, 12 * 1000, 12 * 1000, true));
        }
    }

    /**
     * The events logged so far, oldest first; each holds category, action, time and extra.
     */
    public static List<JSONObject> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
