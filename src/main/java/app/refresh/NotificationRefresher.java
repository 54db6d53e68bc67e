/*
 * Keeps the ongoing notification fresh on a timer. applyConfig reads the intervals and then calls
 * start(), which restarts a periodic Scheduler and registers an unlock receiver once. Each
 * unlocked tick records the time and asks WeatherView for the default area's weather with
 * weatherPending set. onWeather then saves the first disaster alert if that setting is on, and
 * passes the data to NotificationProvider only while a request is pending. On unlock, the receiver
 * restarts the schedule if a full interval has passed since the last recorded refresh.
 */
package app.refresh;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.weather.app.bean.AlertBean;
import com.weather.app.bean.Area;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.HourlyBean;
import com.weather.app.bean.MinutelyBean;
import com.weather.app.bean.RealTimeBean;

import app.contract.Scheduler;
import app.core.ComponentRegistry;
import app.notification2.NotificationProvider;
import j.v.a.n.setting.SettingPresenter;
import app.util.DateUtils2;
import app.weather.area.AreaContract;
import app.weather.model.WeatherDispatcher;
import app.weather.model.WeatherView;

import app.services.ServiceLocator;


import app.lifecycle.SceneManager;

import app.util2.NetworkUtil;

import java.util.List;

import org.json.JSONObject;

public class NotificationRefresher implements RefreshConfig, WeatherView.WeatherCallback {

    public static final String REFRESH_TIME_KEY = "notification_refresh_time";
    /**
     * Set in refreshNotification and cleared in onWeather, so the notification is updated only
     * after this class has asked for weather.
     */
    public boolean weatherPending = false ;
    /**
     * All three values are in minutes and hold until parseConfig overwrites them.
     */
    public int weatherRefreshMinutes = 30;
    public int notificationMinutes = 60;
    public int serverCacheMinutes = 2;
    public Scheduler refreshTimer;
    public SharedPreferences prefs;
    public WeatherView weatherListener;
    public AreaContract areaRepository;
    public SettingPresenter pushRepository;
    public NotificationProvider notificationProvider;

    public NotificationRefresher() {
        prefs = NetworkUtil.getSharedPreferences (ComponentRegistry.getContext(), "push", Context.MODE_PRIVATE);
        notificationProvider = ComponentRegistry.getInstance().get(NotificationProvider.class);
        weatherListener = ComponentRegistry.getInstance().get(WeatherView.class);
        weatherListener.addListener(this);
        areaRepository = ComponentRegistry.getInstance().get(AreaContract.class);
        pushRepository = ComponentRegistry.getInstance().get(SettingPresenter.class);
    }

    public class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_USER_PRESENT.equals(action)){
                long now = System.currentTimeMillis();
                // Defaulting to now means that when no refresh has ever been recorded, the next
                // time lands in the future and unlocking does nothing. Example: last refresh 10:00
                // with a 60-minute interval gives 11:00; unlocking at 11:05 restarts the schedule.
                long lastRefreshTime = prefs.getLong(REFRESH_TIME_KEY, now);
                long nextRefreshTime = lastRefreshTime + notificationMinutes * 60 * 1000;
                if(nextRefreshTime <= now){
                    // The restart uses a zero delay, so a refresh runs at once and the period is
                    // counted again from the unlock.
                    scheduleRefresh();
                }
            }
        }
    }

    private ScreenReceiver screenReceiver;

    /**
     * Runs on each start(); the receiver is registered only on the first call. Only
     * ACTION_USER_PRESENT is acted on.
     */
    private void registerScreenReceiver(){
        if(screenReceiver != null)
            return;
        ScreenReceiver receiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        ComponentRegistry.getContext().registerReceiver(receiver, filter);
        screenReceiver = receiver;
    }

    /**
     * Re-fetches either dependency if it is null, and bails out before setting weatherPending when
     * there is no default area.
     */
    private void refreshNotification() {
        if(areaRepository == null)
            areaRepository = ComponentRegistry.getInstance().get(AreaContract.class);
        Area currentArea = areaRepository.getDefaultArea();
        if(currentArea==null)
            return;

        if(weatherListener == null)
            weatherListener = ComponentRegistry.getInstance().get(WeatherView.class);

        weatherPending = true;
        weatherListener.requestWeatherForApp(currentArea, 1);
    }

    private void logDebug(String value){
    }

    private void scheduleRefresh(){
        // The old timer is stopped before start() so that repeated configs or unlocks never leave
        // two periodic timers running.
        if(refreshTimer != null){
            refreshTimer.stop();
        }else{
            refreshTimer = ServiceLocator.getInstance().create(Scheduler.class);
        }

        long delay = 0;
        long period = notificationMinutes * 60 * 1000;
        refreshTimer.start(delay, period, tick -> {
            KeyguardManager km = (KeyguardManager) ComponentRegistry.getContext().getSystemService(Context.KEYGUARD_SERVICE);
            // A locked tick records no time. The stale timestamp then lets the unlock receiver
            // trigger a catch-up refresh.
            if(km.isKeyguardLocked()){
                return;
            }
            // The time is saved before the request, whether or not weather arrives afterwards.
            prefs.edit().putLong(REFRESH_TIME_KEY, System.currentTimeMillis()).apply();
            refreshNotification();

            logDebug("请求常驻通知栏数据,时间间隔:" + notificationMinutes+"  当前小时："+DateUtils2.getCurrentHour());
        });
    }

    private void start(){
        scheduleRefresh();
        registerScreenReceiver();
    }

    @Override
    public int getRefreshInterval() {
        return weatherRefreshMinutes;
    }

    @Override
    public void refreshWeather() {
        refreshNotification();
    }

    /**
     * Each call re-reads the config and restarts the timer from zero. The receiver is registered
     * only once.
     */
    @Override
    public void applyConfig(JSONObject json) {
        parseConfig(json);
        start();
    }

    @Override
    public int getServerCache() {
        return serverCacheMinutes;
    }

    /**
     * Missing keys keep their current values. A non-integer value throws and stops parsing, but
     * keys read before it stay applied: a bad NotificationBarInterval keeps the new
     * WeatherRefreshInterval and the old ServerCache.
     */
    private void parseConfig(JSONObject json) {
        try{
            if (json.has("WeatherRefreshInterval"))
                weatherRefreshMinutes = json.getInt("WeatherRefreshInterval");

            if (json.has("NotificationBarInterval"))
                notificationMinutes = json.getInt("NotificationBarInterval");

            if (json.has("ServerCache"))
                serverCacheMinutes = json.getInt("ServerCache");

            logDebug("WeatherRefreshInterval" + "："+weatherRefreshMinutes
                    +"  "+"NotificationBarInterval" + "："+notificationMinutes
                    +"   "+ "ServerCache" +"："+serverCacheMinutes);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRealtime(double lat, double lon, RealTimeBean realTimeBean) {
        // The single-type callbacks are only forwarded to WeatherDispatcher along with this
        // listener.
        WeatherDispatcher.notifyRealtime(this, lat, lon, realTimeBean);
    }

    @Override
    public void onDaily(double lat, double lon, DailyBean historyBean) {
        WeatherDispatcher.notifyDaily(this, lat, lon, historyBean);
    }

    @Override
    public void onHourly(double lat, double lon, HourlyBean hourlyBean) {
        WeatherDispatcher.notifyHourly(this, lat, lon, hourlyBean);
    }

    @Override
    public void onMinutely(double lat, double lon, MinutelyBean minutelyBean) {
        WeatherDispatcher.notifyMinutely(this, lat, lon, minutelyBean);
    }

    @Override
    public void onWeather(double lat, double lon, HourlyBean hourlyBean, DailyBean historyBean, AlertBean warningBean, MinutelyBean minutelyBean, RealTimeBean realTimeBean, long serverTime, int threadId) {
        // Only the first alert is kept. It is stored as JSON under "warring_info" and a
        // "weather_warning" event is reported.
        if (pushRepository != null && pushRepository.isDisasterAdminEnabled()) {
            List<AlertBean.AlertContentBean> alarmContent = warningBean.getContent();
            if (alarmContent != null && alarmContent.size() > 0) {
                AlertBean.AlertContentBean msg = alarmContent.get(0);
                String bannerStr = new Gson().toJson(msg);
                NetworkUtil.getSharedPreferences (ComponentRegistry.getContext(), "default", Context.MODE_PRIVATE)
                        .edit().putString("warring_info", bannerStr).apply();

                scene.service.SceneManager.getInstance().get(SceneManager.class).reportEvent("weather_warning", null);
            }
        }

        // Clearing the flag after the update means a later response without a new request leaves
        // the notification alone.
        if(notificationProvider!=null && weatherPending){
            notificationProvider.updateNotification(realTimeBean, historyBean);
            weatherPending = false;
        }
    }

    @Override
    public void onError(int threadId, String error) {
        WeatherDispatcher.notifyError(this, threadId, error);
    }
}
