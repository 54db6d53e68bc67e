package com.weather.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the almanac page when the device's date, time or time zone is changed, so it checks its
 * clock again. a registers one receiver per context, b removes it.
 */
public class WeatherCalendarReceiver extends BroadcastReceiver {

    public static final Map<Context, WeatherCalendarReceiver> receivers = new HashMap<>();

    public final Runnable callback;

    public WeatherCalendarReceiver(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.run();
    }

    public static void a(Context context, Runnable callback) {
        b(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        WeatherCalendarReceiver receiver = new WeatherCalendarReceiver(callback);
        context.registerReceiver(receiver, filter);
        receivers.put(context, receiver);
    }

    public static void b(Context context) {
        WeatherCalendarReceiver receiver = receivers.remove(context);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
