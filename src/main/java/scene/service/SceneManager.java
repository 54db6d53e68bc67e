package scene.service;

import android.app.Application;
import android.content.Context;

import app.task.TaskRegistry;

import java.util.HashMap;

/**
 * The registry of the scene module (pop-ups, lock screens, scene alerts), set up by
 * AppConfigurator.init. The scene module binds its services here as it comes in; until then an
 * unbound service yields null.
 */
public class SceneManager extends TaskRegistry {
    private static volatile SceneManager instance;
    private static Context appContext;

    public SceneManager() {
        entries = new HashMap<>();
    }

    public static void initialize(Application application) {
        appContext = application;
        getInstance();
    }

    public static Context getAppContext() {
        return appContext;
    }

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
