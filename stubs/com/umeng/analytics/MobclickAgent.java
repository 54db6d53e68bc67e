package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for UMeng's analytics SDK (served on Maven, but its bytecode does not load on the JVM
 * here): it times sessions and pages as the SDK does and writes each one to the debug log instead
 * of sending it anywhere.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final Map<String, Long> started = new HashMap<>();

    public static void onResume(Context context) {
        start("session:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        end("session:" + context.getClass().getName());
    }

    public static void onPageStart(String page) {
        start("page:" + page);
    }

    public static void onPageEnd(String page) {
        end("page:" + page);
    }

    private static synchronized void start(String key) {
        started.put(key, SystemClock.elapsedRealtime());
    }

    private static synchronized void end(String key) {
        Long at = started.remove(key);
        if (at != null) {
            Log.d(TAG, key + " " + (SystemClock.elapsedRealtime() - at) + " ms");
        }
    }
}
