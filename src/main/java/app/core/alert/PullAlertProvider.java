/*
 * Shows a weather alert for the default area by fetching its weather and turning the result into a
 * card. show stores the request, looks up the default area, registers itself on the WeatherView
 * component and asks for weather. onWeather then builds a card chosen by scene and binds the daily
 * and realtime data to it. showAlert converts that card into a PullAlertBean for
 * PullAlertActivity. The single-data callbacks are forwarded to WeatherDispatcher, and the shown
 * flag, reset on each show, limits each request to one activity start.
 */
package app.core.alert;

import android.content.Context;
import android.text.TextUtils;

import app.core.ComponentRegistry;
import app.weather.area.AreaContract;
import app.weather.detail.card.AirQualityCard;
import app.weather.detail.card.DailyCard;
import app.weather.detail.card.IndexCard;
import app.weather.detail.card.WeatherCard;
import app.weather.model.WeatherDispatcher;
import app.weather.model.WeatherView;

import cm.lib.core.im.CMObserver;

import com.weather.app.bean.AlertBean;
import com.weather.app.bean.Area;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.HourlyBean;
import com.weather.app.bean.MinutelyBean;
import com.weather.app.bean.PullAlertBean;
import com.weather.app.bean.RealTimeBean;
import com.weather.app.main.alert.PullAlertActivity;

import ad.strategy.PlacementConfig;

public class PullAlertProvider extends CMObserver<AdsListener> implements AlertProvider, WeatherView.WeatherCallback{
    /**
     * The WeatherView component from the registry, fetched once at construction; it serves the
     * weather requests and holds this provider as a listener.
     */
    public WeatherView weatherRepo;
    public Area area;
    public String scene;
    public String trigger;
    public int count;
    public PlacementConfig listener;
    /**
     * Set by the first showAlert after a show, so repeated onWeather callbacks for the same
     * request start the activity only once.
     */
    public boolean shown;

    public Context context;

    /**
     * Reads the shared context and the WeatherView component, so the registry needs its context
     * set before this provider is built.
     */
    public PullAlertProvider() {
        this.context = ComponentRegistry.getContext();
        this.weatherRepo = ComponentRegistry.getInstance().getComponent(WeatherView.class);
    }

    /**
     * Returns null for a null card. Otherwise it copies the card's icons, texts, area, air quality
     * and server time, and adds the request's trigger, scene and count.
     */
    private PullAlertBean buildBean(String scene, String trigger, int count, WeatherCard bean ){
        if(bean == null){
            return null;
        }
        // 建立实体类对象
        PullAlertBean pBean = new PullAlertBean();
        pBean.setIconList(bean.getIcons());
        pBean.setTitle(bean.getTitle());
        pBean.setFirstContent(bean.getText());
        pBean.setSecondContent(bean.getSuggestion());

        pBean.setSecondSize(bean.getType());
        pBean.setArea(bean.getArea());
        pBean.setAirQualityBean(bean.getAirQuality());
        pBean.setApiServerTime(bean.getTime());

        pBean.setTrigger(trigger);
        pBean.setScene(scene);
        pBean.setCount(count);
        return pBean;
    }

    private void storeRequest(String scene, String trigger, int count, PlacementConfig adListener) {
        this.scene = scene;
        this.trigger = trigger;
        this.count = count;
        this.listener = adListener;
    }

    @Override
    public void onRealtime(double latitude, double longitude, RealTimeBean realtime) {
        WeatherDispatcher.notifyRealtime(this,latitude,longitude, realtime);
    }

    @Override
    public void onHourly(double latitude, double longitude, HourlyBean hourly) {
        WeatherDispatcher.notifyHourly(this,latitude,longitude, hourly);
    }

    @Override
    public void onDaily(double latitude, double longitude, DailyBean daily) {
        WeatherDispatcher.notifyDaily(this,latitude,longitude, daily);
    }

    @Override
    public void onMinutely(double latitude, double longitude, MinutelyBean minutely) {
        WeatherDispatcher.notifyMinutely(this,latitude,longitude, minutely);
    }

    @Override
    public void onWeather(double latitude, double longitude, HourlyBean hourly, DailyBean daily, AlertBean alert, MinutelyBean minutely, RealTimeBean realtime, long timestamp, int status) {
        // Only status 2 leads to an alert. Any other status is ignored, and the listener stays
        // registered for later callbacks.
        if (status != 2) {
            return;
        }
        // A null or empty scene, as before the first show, yields no card.
        if (!TextUtils.isEmpty(scene)) {
            WeatherCard pBean;
            // PULL_TOMORROW uses DailyCard(1) and PULL_TODAY uses DailyCard(0); any other scene
            // also falls back to DailyCard(0).
            switch (scene) {
                case AlertQueue.PULL_TOMORROW:
                    pBean = new DailyCard(1);
                    break;
                case AlertQueue.PULL_AQI:
                    pBean = new AirQualityCard();
                    break;
                case AlertQueue.PULL_INDEX:
                    pBean = new IndexCard();
                    break;
                case AlertQueue.PULL_TODAY:
                    pBean = new DailyCard(0);
                    break;
                default:
                    pBean = new DailyCard(0);
                    break;
            }
            // Only the daily data, the realtime data, the stored area and the timestamp reach the
            // card; the hourly, alert and minutely data are dropped.
            pBean.bind(daily, realtime, area, timestamp);
            showAlert(scene, trigger, count, listener, pBean);
        }
    }



    @Override
    public void onError(int code, String msg) {
        WeatherDispatcher.notifyError(this,code,msg);
    }

    public void showAlert(String scene, String trigger, int count, PlacementConfig adListener, WeatherCard pBean) {
        // The listener is removed before the shown check, so even a duplicate callback unregisters
        // it, and later weather updates no longer reach this provider.
        if (weatherRepo != null) {
            weatherRepo.removeListener(this);
        }
        if (shown) return;
        shown = true;
        PullAlertBean bean = buildBean(scene, trigger, count, pBean);
        PullAlertActivity.start(context, bean, adListener);
    }


    @Override
    public void destroy() {

    }

    @Override
    public void show(String scene, String trigger, int count, PlacementConfig adListener) {
        storeRequest(scene, trigger, count, adListener);
        // 获取默认城市
        area = ComponentRegistry.getInstance().getComponent(AreaContract.class).getDefaultArea();
        // Without a default area, nothing is requested and no listener is added.
        if (area == null){
            return;
        }
        weatherRepo.addListener(this);
        // Reset between registering and requesting, so this request can start the activity once
        // even if an earlier request already did.
        shown = false;
        weatherRepo.requestWeatherForApp(area, 2);
    }
}
