/*
 * Builds and shows the app's ongoing weather notification. updateNotification turns the live and
 * daily weather and the default area into a NotificationBean, saves it as JSON in the "default"
 * preferences, then builds it through createNotification and hands it to NotificationSender.
 * createNotification uses a weather layout when given a bean and a plain default layout when given
 * null. Both paths create the low-importance channel on Android O and later, open SplashActivity
 * on tap, and mark the result ongoing and not clearable. The context and notification manager are
 * read from ComponentRegistry once, in the constructor.
 */
package app.notification2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.weather.app.R;
import com.weather.app.SplashActivity;
import com.weather.app.bean.Area;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.NotificationBean;
import com.weather.app.bean.RealTimeBean;

import app.core.ComponentRegistry;
import app.util5.AirQualityUtils;
import app.weather.area.AreaContract;
import app.weather.model.Skycon;

import lib.notify.NotificationSender;

import app.util2.NetworkUtil;

import java.util.List;

public class NotificationHelper implements app.notification2.NotificationProvider {

    public Context context;
    public NotificationManager notificationManager;
    public static final String SKIP_TO_HOME = "skip_to_home";
    public static final String SKIP_TO_AIR = "skip_to_air";
    public static final String NOTIFICATION_TYPE = "notification_type";

    /**
     * Both builders share this channel id. On Android O and later, creating a channel that already
     * exists keeps the settings the user has changed, so rebuilding it on every call is harmless.
     */
    public static String CHANNEL_ID = "cm_daemon";

    /**
     * Both builders use this as the PendingIntent request code. With FLAG_CANCEL_CURRENT, each new
     * notification cancels the tap intent made by the previous one and replaces it with fresh
     * extras.
     */
    public static int NOTIFICATION_ID = 233;
    /**
     * Serves as the channel name and also as the title of the default notification.
     */
    public static String DEFAULT_TITLE = "正在帮您实时监测天气情况";
    public static int ICON_RES = R.drawable.ic_launcher;

    /**
     * ComponentRegistry must already hold a context, because the manager is fetched from it right
     * away.
     */
    public NotificationHelper() {
        context = ComponentRegistry.getContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void updateNotification(RealTimeBean realtimeBean, DailyBean dailyBean) {

        // With no live data nothing is saved or shown, so the notification already on screen stays
        // as it is.
        if (realtimeBean == null) {
            return;
        }
        String skycon = realtimeBean.getSkycon();
        // The AQI value is truncated, not rounded: 57.8 becomes 57.
        int air = (int) realtimeBean.getAir_quality().getAqi().getChn();
        Area defaultArea = ComponentRegistry.getInstance().get(AreaContract.class).getDefaultArea();
        // With no default area the method returns before anything is stored, just as with null
        // live data.
        if (defaultArea == null) {
            return;
        }

        // The district is preferred; the full address is used only when the district is null or
        // empty.
        String address = defaultArea.getDistrict();
        if (TextUtils.isEmpty(address)) {
            address = defaultArea.getAddress();
        }

        NotificationBean info = new NotificationBean();

        info.setTemperature(realtimeBean.getTemperature());
        // A missing sky condition leaves the bean's skycon null, so buildWeatherNotification skips
        // the weather text and icon.
        if (skycon != null) {
            Skycon skycon1 = Skycon.fromName(skycon);
            info.setSkycon(skycon1);
        }
        info.setAir(air);
        info.setAddress(address);

        if (dailyBean != null) {
            List<DailyBean.AvgBean> temperatures = dailyBean.getTemperature();
            if (temperatures != null && temperatures.size() > 0) {
                DailyBean.AvgBean scope = temperatures.get(0);
                // Casting truncates both ends: min 12.6 and max 20.3 give "12°C~20°C". A null
                // first entry sets an empty string, while a missing or empty list leaves the scope
                // unset.
                String temperatureText = scope == null ? "" :
                        ((int) scope.getMin()) + "°C~" +
                                ((int) scope.getMax()) + "°C";

                info.setTemperatureScope(temperatureText);
            }
        }

        Gson gson = new Gson();
        String infoStr = gson.toJson(info);
        // The bean is saved under "notification_bean" before it is shown, so the stored copy
        // always matches the last built weather notification.
        SharedPreferences preferences = NetworkUtil.getSharedPreferences (context, "default", Context.MODE_PRIVATE);
        preferences.edit().putString("notification_bean", infoStr).apply();
        Notification notification = createNotification(info);
        NotificationSender.show(context, notification);
    }

    @Override
    public Notification createNotification(NotificationBean info) {
        if (info == null) {
            return buildDefaultNotification();
        } else {
            return buildWeatherNotification(info);
        }
    }

    /**
     * Fills the custom layout with temperature, range, address, sky condition and air quality. It
     * then builds the notification with whichever Builder constructor the running Android version
     * supports.
     */
    private Notification buildWeatherNotification(NotificationBean info) {
        RemoteViews rv = new RemoteViews(
                context.getPackageName(),
                R.layout.layout_foreground_notification);

        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(SKIP_TO_HOME, true);
        intent.putExtra("intent_extra_type", "bar");
        PendingIntent pi = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // The current temperature is truncated the same way as the daily range: 21.9 shows as
        // "21°C".
        rv.setTextViewText(R.id.tv_temperature, ((int) info.getTemperature()) + "°C");
        rv.setTextViewText(R.id.tv_temperature_scope, info.getTemperatureScope());
        rv.setTextViewText(R.id.tv_address, info.getAddress());

        Skycon skycon = info.getSkycon();
        if (skycon != null) {
            String weather = skycon.getDisplayText(true);
            rv.setTextViewText(R.id.tv_weather, weather);
            rv.setImageViewResource(R.id.iv_icon, skycon.getIconRes());
        }

        int air = info.getAir();
        int air_quality_icon_resource = AirQualityUtils.getAirIcon(air);
        // The air text is a fixed prefix plus the level text that AirQualityUtils maps from the
        // AQI integer.
        rv.setTextViewText(R.id.tv_air_condition, "空气" + AirQualityUtils.getAirLevelText(air));
        rv.setImageViewResource(R.id.iv_air_condition, air_quality_icon_resource);

        Notification notification;
        // From Android O a notification must name a channel, so the channel is created first.
        // Older versions take the layout through setContent and use no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, DEFAULT_TITLE, NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);

            notification = new Notification.Builder(context, CHANNEL_ID)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                    .setCustomContentView(rv)
                    .setContentIntent(pi)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .build();

        } else {
            notification = new Notification.Builder(context)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                    .setContent(rv)
                    .setContentIntent(pi)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_launcher)
                    .build();
        }

        // The flags are OR'd in after build() so they are added to whatever the builder set. The
        // notification stays ongoing and survives a clear-all.
        notification.flags |= Notification.FLAG_ONGOING_EVENT |
                Notification.FLAG_NO_CLEAR |
                Notification.FLAG_FOREGROUND_SERVICE;

        return notification;
    }

    /**
     * Used when createNotification gets null. Unlike the weather path, the tap intent here carries
     * no SKIP_TO_HOME extra.
     */
    private Notification buildDefaultNotification() {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("intent_extra_type", "bar");
        PendingIntent pi = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        Notification notification;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Fetches its own manager here instead of using the field.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, DEFAULT_TITLE, NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);


            RemoteViews rv = new RemoteViews(
                    context.getPackageName(),
                    R.layout.layout_notification_default);

            rv.setImageViewResource(R.id.iv_icon, ICON_RES);
            rv.setTextViewText(R.id.tv_title, DEFAULT_TITLE);

            notification = new Notification.Builder(context, CHANNEL_ID)
                    .setContentTitle(DEFAULT_TITLE)
                    .setCustomContentView(rv)
                    .setContentIntent(pi)
                    .setSmallIcon(ICON_RES)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), ICON_RES))
                    .build();
        } else {
            // Before Android O this path sets no custom layout, so the system shows its standard
            // layout with DEFAULT_TITLE.
            notification = new Notification.Builder(context)
                    .setContentTitle(DEFAULT_TITLE)
                    .setContentIntent(pi)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(ICON_RES)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), ICON_RES))
                    .build();
        }
        notification.flags |= Notification.FLAG_ONGOING_EVENT |
                Notification.FLAG_NO_CLEAR |
                Notification.FLAG_FOREGROUND_SERVICE;

        return notification;
    }
}
