/*
 * Keeps the scene module's services in a process-wide registry that is built once, on first use.
 * The constructor maps each contract type to one implementation class in the inherited entries
 * map, and callers resolve them with the inherited get. initialize stores the Application for
 * getAppContext and builds the registry. Calling getInstance alone also builds the registry, but
 * getAppContext then stays null.
 */
package scene.service;

import android.app.Application;
import android.content.Context;

import ad.feed.NativeAdController;
import app.alert.prefs.AlertPrefs;
import app.alert.prefs.AlertPrefsImpl;
import ad.feed.TimePowerController;
import ad.strategy.DefaultScheduleConfig;
import ad.strategy.ScheduleConfig;
import app.contract.Api;
import app.notification.SceneNotifier;
import app.notification.SceneNotifierImpl;
import app.task.TaskRegistry;
import push.notify.NewsNotification;
import push.notify.NotificationContract;
import scene.display.SceneControl;

import java.util.HashMap;

/**
 * The registry of the scene module (pop-ups, lock screens, scene alerts), set up by
 * AppConfigurator.init. The scene module binds its services here as it comes in; until then an
 * unbound service yields null.
 */
public class SceneManager extends TaskRegistry {
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * registry.
     */
    private static volatile SceneManager instance;
    /**
     * Set only by initialize. NewsNotification.show reads it through getAppContext to build its
     * feed request.
     */
    private static Context appContext;

    public SceneManager() {
        // entries is the inherited map. It is created here, before any bind, because bind writes
        // into it.
        entries = new HashMap<>();
        bind(app.lifecycle.SceneManager.class, SceneManagerImpl.class);
        bind(ScheduleConfig.class, DefaultScheduleConfig.class);
        bind(SceneControl.class, SceneControl.class);
        bind(NativeAdController.class, NativeAdController.class);
        bind(TimePowerController.class, TimePowerController.class);
        bind(SceneNotifier.class, SceneNotifierImpl.class);
        bind(AlertPrefs.class, AlertPrefsImpl.class);
        bind(NotificationContract.class, NewsNotification.class);
    }

    /**
     * Each entry pairs a single implementation class with an empty one-slot Api array. Binding the
     * same type a second time replaces the earlier entry, because HashMap.put overwrites.
     */
    private void bind(Class<?> type, Class<? extends Api> implType) {
        entries.put(type, new Entry(new Class<?>[]{implType}, new Api[1]));
    }

    public static void initialize(Application application) {
        appContext = application;
        // Builds the registry now, so its bindings exist before any caller asks for a service.
        getInstance();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The first null check skips locking once the registry exists. The second check, under the
     * class lock, keeps two racing threads from each building their own registry.
     */
    public static SceneManager getInstance() {
        if (instance == null) {
            synchronized (SceneManager.class) {
                if (instance == null) {
                    instance = new SceneManager();
                }
            }
        }
        return instance;
    }
}
