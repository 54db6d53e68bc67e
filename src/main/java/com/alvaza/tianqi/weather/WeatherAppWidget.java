/*
 * Home-screen weather widget provider. refreshWidgets reads the default Area from the registry, or
 * uses fixed placeholder values when there is none, and pushWidgetViews fills a RemoteViews for
 * each widget id with the current time, date, sky icon, temperature text, location and rain text,
 * plus a tap action. A static TimeTickReceiver is registered on the application context in
 * onEnabled and unregistered in onDisabled. It calls updateWidgets on every minute tick or clock
 * change so the shown time stays current. Helpers also request pinning a widget and decide whether
 * the widget prompt may be shown, at most once per day.
 */
package com.alvaza.tianqi.weather;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.weather.app.R;
import com.weather.app.bean.Area;

import app.lib.util.Logger;
import app.util.DateUtils2;

import app.util2.NetworkUtil;
import app.core.ComponentRegistry;
import app.weather.model.Skycon;
import app.weather.core.util.UsageUtils;
import app.util5.AirQualityUtils;
import app.weather.area.AreaContract;
import app.weather.settings.AdSettings;

/**
 * app widget implementation
 */
public class WeatherAppWidget extends AppWidgetProvider {

    /**
     * Kept static so unregisterTimeReceiver can find the instance that registerTimeReceiver
     * created.
     */
    public static TimeTickReceiver timeReceiver;

    /**
     * Action of the broadcast PendingIntent handed to the pin request in requestPinAppWidget.
     */
    public static final String ACTION_REQUEST_PLACE = "action_request_place";
    public static final String LOG_TAG = "AppWeatherWidget";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        boolean gotInfo = refreshWidgets(context, appWidgetManager, appWidgetIds);
        if (!gotInfo) {
        }
    }

    public static boolean refreshWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        boolean gotInfo = false;

        float temperature;
        String skyconDescription, position, rain;

        // The area is resolved once for the whole id array, so every widget instance shows the
        // same location and weather.
        Area area = ComponentRegistry.getInstance().get(AreaContract.class).getDefaultArea();

        Skycon skycon;

        // With no default area, placeholder values are shown instead of leaving the widget blank.
        if (area == null) {
            skycon = Skycon.PARTLY_CLOUDY_DAY;
            position = "海淀区";
            temperature = 27;
            rain = context.getString(R.string.home_2hour_no_rain);
        } else {
            position = ComponentRegistry.getInstance().get(AreaContract.class).getDistrictName(area);
            temperature = area.getTemperature();
            String weather = area.getWeather();
            // An empty weather string, or the literal text "null", falls back to partly cloudy
            // instead of being passed to Skycon.fromName.
            skycon = (TextUtils.isEmpty(weather) || TextUtils.equals(weather, "null")) ? Skycon.PARTLY_CLOUDY_DAY : Skycon.fromName(weather);
            // The rain text comes from a preference keyed by area code plus a suffix, for example
            // code "abc" gives "abc-loc_max_probability". The no-rain string is the default.
            rain = NetworkUtil.getPreferences(context).getString(area.getCode() + "-loc_max_probability",
                    context.getString(R.string.home_2hour_no_rain));
        }

        for (int appWidgetId : appWidgetIds) {
            pushWidgetViews(context, appWidgetManager, appWidgetId, position, temperature, skycon, rain);
        }

        return gotInfo;
    }


    /**
     * True when at least one instance of this provider is placed on the home screen.
     */
    public static boolean hasWidgets(Context context) {
        AppWidgetManager appWidgetManager = (AppWidgetManager) context.getSystemService(Context.APPWIDGET_SERVICE);
        return appWidgetManager.getAppWidgetIds(new ComponentName(context, WeatherAppWidget.class)).length > 0;
    }


    public static void pushWidgetViews(final Context context, AppWidgetManager appWidgetManager, int appWidgetId, String position, double temperature, Skycon skycon, String rain) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.weather_app_widget);

        long time = System.currentTimeMillis();
        // These DateUtils formats follow the device locale and its 12/24-hour setting.
        String hourMinute = DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME);
        String date = DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE);
        String week = DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_WEEKDAY);
        remoteViews.setTextViewText(R.id.tv_time, hourMinute);
        remoteViews.setTextViewText(R.id.tv_date, date + " " + week);
        remoteViews.setImageViewResource(R.id.iv_sky, skycon.getIconRes());

        String desc = AirQualityUtils.formatTemperature(temperature) + skycon.getDisplayText(true);
        remoteViews.setTextViewText(R.id.tv_desc, desc);

        Intent openIntent = new Intent();
        // Implicit intent: it only resolves to an activity that declares this package-prefixed
        // action with the DEFAULT category.
        openIntent.setAction(context.getPackageName() + ".action.splash");
        openIntent.addCategory(Intent.CATEGORY_DEFAULT);
        openIntent.putExtra("skip_to_loc", true);
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Fixed request code 100 with FLAG_UPDATE_CURRENT means every widget shares one
        // PendingIntent, whose extras are replaced in place on each push.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        remoteViews.setTextViewText(R.id.tv_address, position);
        remoteViews.setTextViewText(R.id.tv_future, rain);
        remoteViews.setOnClickPendingIntent(R.id.ll_widget_root, pendingIntent);

        // An IllegalStateException here is swallowed, so the callers' loops go on to the remaining
        // widget ids.
        try {
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Pushes the values the caller supplies straight to every placed instance, without reading the
     * default Area.
     */
    public static void updateAllWidgets(Context context, String position, double temperature, Skycon skycon, String rain) {
        AppWidgetManager appWidgetManager = (AppWidgetManager) context.getSystemService(Context.APPWIDGET_SERVICE);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WeatherAppWidget.class));
        for(int id: appWidgetIds) {
            pushWidgetViews(context, appWidgetManager, id, position, temperature, skycon, rain);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Called when the first instance is added, so the time receiver starts only while a widget
        // exists.
        registerTimeReceiver(context);
        Logger.logEvent("widget", "add", null);
    }

    public static void registerTimeReceiver(@NonNull Context context) {
        try {
            // Unregistering first keeps repeated calls from leaving an older receiver registered
            // beside the new one.
            unregisterTimeReceiver(context);
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            timeReceiver = new TimeTickReceiver();
            // The application context is used because registerReceiver is not allowed on the
            // restricted context given to a BroadcastReceiver. It also lets the registration
            // outlive this callback.
            context.getApplicationContext().registerReceiver(timeReceiver, filter);
        } catch (Exception e) {
        }
    }

    public static void unregisterTimeReceiver(@NonNull Context context) {
        try {
            if (timeReceiver != null) {
                context.getApplicationContext().unregisterReceiver(timeReceiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDisabled(Context context) {
        // Called when the last instance is removed, so ticks stop once no widget is left.
        unregisterTimeReceiver(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // log：小部件从桌面删除
        Logger.logEvent("widget", "delete", null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        intent.getAction();
    }

    public static void requestPinWidget(Context context) {
        requestPinAppWidget(context);
    }

    public static void requestPinAppWidget(Context context) {
        //获取AppWidgetManager实例
        final AppWidgetManager appWidgetManager = (AppWidgetManager) context.getSystemService(Context.APPWIDGET_SERVICE);
        // Pinning needs API 26 and a launcher that supports it; otherwise the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported()) {
            Intent intent = new Intent(ACTION_REQUEST_PLACE);
            //当widget被创建时,就会收到一个广播
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // 发起创建
            new Handler(context.getMainLooper()).postDelayed(() -> {
                // Runs 300ms later on the main thread. An IllegalStateException from the request
                // is swallowed.
                try {
                    ComponentName componentName = new ComponentName(context, WeatherAppWidget.class);
                    appWidgetManager.requestPinAppWidget(componentName, null, pendingIntent);
                }catch (IllegalStateException e){
                }
            }, 300L);
        }
    }

    public static class TimeTickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // TIME_TICK arrives each minute and TIME_CHANGED when the user sets the clock; both
            // redraw the time shown.
            if (intent != null && (TextUtils.equals(intent.getAction(), Intent.ACTION_TIME_TICK) || TextUtils.equals(intent.getAction(), Intent.ACTION_TIME_CHANGED))) {
                updateWidgets(context);
                Logger.log(LOG_TAG, "time tick");
            }
        }
    }

    /**
     * Looks up every placed instance of this provider and refreshes them all from the current
     * default area.
     */
    public static void updateWidgets(Context context) {
        AppWidgetManager appWidgetManager = (AppWidgetManager) context.getSystemService(Context.APPWIDGET_SERVICE);
        ComponentName componentName = new ComponentName(context, WeatherAppWidget.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        refreshWidgets(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Returns true only when the tip config is enabled, no widget is placed, the app has been used
     * for 3 days or fewer, and the prompt has not already been shown today. A true result records
     * today, so a second call on the same day returns false.
     */
    public static boolean shouldShowWidgetPrompt(Context context) {
        AdSettings config = ComponentRegistry.getInstance().get(AdSettings.class);

        boolean widgetConfig = config != null && config.isTipEnable();
        Logger.log("treasure_ct", "widgetConfig:" + widgetConfig);
        if (!widgetConfig) {
            return false;
        }

        if (hasWidgets(context)) {
            return false;
        }

        int usedDays = UsageUtils.getUsedDays();
        if (usedDays > 3) {
            return false;
        }

        // The per-day flag key is "widget" plus the day index; day index 19000 gives
        // "widget19000".
        long total = DateUtils2.getDayIndex(System.currentTimeMillis());
        SharedPreferences sp = NetworkUtil.getPreferences(context);
        boolean alertd = sp.getBoolean("widget" + total, false);
        if (alertd) {
            return false;
        } else {
            sp.edit().putBoolean("widget" + total, true).apply();
            return true;
        }
    }


}
