package com.alvaza.cmwifi;

import android.app.Application;
import android.content.Context;

import com.alvaza.tianqi.weather.WeatherAppWidget;
import com.weather.app.core.lock.LockScreenCallback;
import com.weather.app.core.voice.TextToSpeechMgr;

import ad.feed.TimePowerController;
import app.core.ComponentRegistry;
import app.core.alert.AlertSceneListener;
import app.lifecycle.ActivityTracker;
import cm.scene2.receiver.SceneReceiver;

import app.lib.util.JsonUtil;
import app.services.ServiceLocator;
import app.util.AppConfigurator;
import app.util.ConfigSource;
import lib.common.context.AppContext;

/**
 * The Application of both programs (the Wi-Fi assistant and the weather app): holds the process-wide
 * instance and hands the application context to the registries before any screen asks them for a service.
 */
public class HApplication extends Application {
    private static HApplication instance;
    private boolean configured;

    public static HApplication getInstance() {
        return instance;
    }

    public static Application getApplication() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.setApplication(this);
        ServiceLocator.setContext(this);
        ComponentRegistry.setContext(this);
        scene.service.SceneManager.initialize(this);
        ActivityTracker.getInstance().register(this);
        scene.service.SceneManager.getInstance().get(app.lifecycle.SceneManager.class).setSceneListener(new AlertSceneListener());
        SceneReceiver.register(this);
        scene.service.SceneManager.getInstance().get(TimePowerController.class).setViewHost(new LockScreenCallback());
        TextToSpeechMgr.getInstance().init(this);
        // the placed widgets' clock follows the minute tick, which only a running process hears
        if (WeatherAppWidget.hasWidgets(this)) {
            WeatherAppWidget.registerTimeReceiver(this);
        }
    }

    /**
     * Runs once the user has agreed to the terms and the splash has asked for its permissions:
     * sets up the app's services and fetches the remote config (the weather registry's config
     * objects receive it too). Later calls in the same process do nothing.
     */
    public synchronized void initAfterPermission() {
        if (configured) {
            return;
        }
        configured = true;
        JsonUtil.register(ComponentRegistry.getInstance());
        AppConfigurator.init(this, new ConfigSource());
    }
}
