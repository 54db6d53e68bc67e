/*
 * Builds the app's lookup table from contract types to the implementation classes that serve them,
 * on top of TaskRegistry, and holds the application Context for components that need one.
 * getInstance creates the one registry lazily on first use, and its constructor fills entries with
 * one Entry per interface key. Alert code resolves its providers through this table, and several
 * of those providers read getContext when they are built, so setContext has to run before they are
 * created.
 */
package app.core;

import android.content.Context;

import app.contract.Api;
import app.core.alert.AlertDispatcher;
import app.core.alert.AlertProvider;
import app.core.alert.AlertQueue;
import app.core.alert.BasicAlertProvider;
import app.core.alert.DisasterAlertProvider;
import app.core.alert.NewsAlertProvider;
import app.core.alert.PullAlertProvider;
import app.core.alert.ShareAlertProvider;
import app.data.weather.CachedWeatherRepository;
import app.data.weather.NetworkWeatherRepository;
import app.data.weather.WeatherRepository;
import app.task.TaskRegistry;
import app.ui.home.HomeView;
import app.weather.area.AreaContract;
import app.weather.area.AreaManagerPresenter;
import app.weather.model.WeatherPresenter;
import app.weather.model.WeatherView;
import app.weather.aqi.AqiProvider;
import app.weather.aqi.AqiProviderImpl;
import app.weather.fetch.WeatherSource;
import app.weather.fetch.WeatherSourceChain;
import app.weather.settings.AdSettings;
import app.weather.settings.RefreshSettings;
import app.weather.settings2.SwitchContract;
import app.weather.settings2.SwitchPresenter;
import app.weather.video.VideoLoader;
import app.weather.video.VideoManager;
import app.policy.config.AdConfig;
import app.policy.config.ProtectTimeConfig;
import app.location.LocationService;
import app.location.LocationManager2;
import app.notification2.NotificationProvider;
import app.notification2.NotificationHelper;
import app.refresh.RefreshConfig;
import app.refresh.NotificationRefresher;
import app.almanac.AlmanacService;
import app.almanac.AlmanacServiceImpl;
import com.weather.app.core.home.HomeManagerImpl;
import j.v.a.n.setting.SettingPresenter;
import j.v.a.n.setting.SettingPresenterImpl;
import j.v.a.n.share.SharePresenter;
import j.v.a.n.share.SharePresenterImpl;

import java.util.HashMap;

public class ComponentRegistry extends TaskRegistry {
    /**
     * Volatile, so a thread that sees a non-null reference also sees the fully constructed
     * registry.
     */
    public static volatile ComponentRegistry instance;

    /**
     * Double-checked locking: the unsynchronized check keeps later calls free of the lock, and the
     * second check inside the lock stops two threads that both saw null from each building a
     * registry.
     */
    public static ComponentRegistry getInstance(){
        if(instance==null){
            synchronized (ComponentRegistry.class) {
                if(instance == null) {
                    instance = new ComponentRegistry();
                }
            }

        }
        return instance;
    }

    /**
     * Null until setContext runs. BasicAlertProvider, NewsAlertProvider and PullAlertProvider copy
     * it in their constructors, while DisasterAlertProvider and ShareAlertProvider read it on each
     * show.
     */
    public static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    /**
     * For every key except WeatherRepository, each Entry pairs an array of implementation classes
     * with an Api array of the same length, holding one null slot per class.
     */
    public ComponentRegistry() {
        entries = new HashMap<>();
        entries.put(AreaContract.class, new Entry(
                new Class[]{AreaManagerPresenter.class}
                , new Api[]{null}
        ));
        entries.put(HomeView.class, new Entry(
                new Class[]{HomeManagerImpl.class}
                , new Api[]{null}
        ));

        // Registered with two implementation classes and a null Api array, not an array of null
        // slots.
        entries.put(WeatherRepository.class, new Entry(
                new Class[]{CachedWeatherRepository.class, NetworkWeatherRepository.class}
                , null
        ));

        entries.put(WeatherView.class, new Entry(
                new Class[]{WeatherPresenter.class}
                , new Api[]{null}
        ));
        entries.put(SharePresenter.class, new Entry(
                new Class[]{SharePresenterImpl.class}
                , new Api[]{null}
        ));

        entries.put(SettingPresenter.class, new Entry(
                new Class[]{ SettingPresenterImpl.class }
                , new Api[]{null}
        ));


        entries.put(LocationService.class, new Entry(
                new Class[]{ LocationManager2.class }
                , new Api[]{null}
        ));

        entries.put(NotificationProvider.class, new Entry(
                new Class[]{ NotificationHelper.class }
                , new Api[]{null}
        ));

        entries.put(VideoLoader.class, new Entry(
                new Class[]{ VideoManager.class }
                , new Api[]{null}
        ));

        entries.put(AqiProvider.class, new Entry(
                new Class[]{ AqiProviderImpl.class }
                , new Api[]{null}
        ));

        entries.put(RefreshConfig.class, new Entry(
                new Class[]{ NotificationRefresher.class }
                , new Api[]{null}
        ));

        entries.put(AdSettings.class, new Entry(
                new Class[]{ AdConfig.class }
                , new Api[]{null}
        ));

        entries.put(RefreshSettings.class, new Entry(
                new Class[]{ ProtectTimeConfig.class }
                , new Api[]{null}
        ));

        entries.put(WeatherSource.class, new Entry(
                new Class[]{ WeatherSourceChain.class }
                , new Api[]{null}
        ));

        entries.put(AlmanacService.class, new Entry(
                new Class[]{ AlmanacServiceImpl.class }
                , new Api[]{null}
        ));

        entries.put(AlertQueue.class, new Entry(
                new Class[]{ AlertDispatcher.class }
                , new Api[]{null}
        ));

        entries.put(SwitchContract.class, new Entry(
                new Class[]{ SwitchPresenter.class }
                , new Api[]{null}
        ));

        // Five providers under one key; AlertDispatcher.resolveProvider picks one of them by
        // implementation class from the scene name, so a new scene provider has to be added both
        // here and there.
        entries.put(AlertProvider.class, new Entry(
                new Class[]{
                        BasicAlertProvider.class,
                        PullAlertProvider.class,
                        NewsAlertProvider.class,
                        ShareAlertProvider.class,
                        DisasterAlertProvider.class,
                }
                , new Api[]{null,null,null,null,null}
        ));
    }

}
