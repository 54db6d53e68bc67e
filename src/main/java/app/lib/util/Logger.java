package app.lib.util;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The one logger of the app. Three-argument calls (category, action, extra) are events: each goes
 * to the one event sink, which the statistics read back through {@link #getEvents()}. Two-argument
 * calls (tag, message) are debug lines.
 */
public class Logger {
    private static final String TAG = "Logger";
    private static final int MAX_EVENTS = 500;

    private static final List<JSONObject> events = Collections.synchronizedList(new ArrayList<JSONObject>());
    private static boolean enabled = true;
    private static boolean localLogEnabled;

    /**
     * enabled false drops events; localLog true also prints every event to logcat. Nothing is
     * uploaded: logUrl and crashUrl are not used.
     */
    public static void init(Context context, boolean enabled, boolean localLog, String logUrl,
                            String crashUrl, Object extra) {
        Logger.enabled = enabled;
        Logger.localLogEnabled = localLog;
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
