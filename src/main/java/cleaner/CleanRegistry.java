/*
 * Lazily built ServiceLocator that maps three service interfaces to implementation classes, plus a
 * static holder for the application Context. The constructor replaces the inherited entries map
 * with one that has three bindings. getInstance creates one shared registry on first use.
 * getAppContext returns null until setAppContext has stored a Context.
 */
package cleaner;

import android.content.Context;

import app.contract.Api;
import app.contract.ServiceLocator;
import app.task.TaskRegistry;
import app.telvilix.DeepScanner;
import app.telvilix.ScanController;
import app.cache.rule.RuleDatabase;
import sdk.clean.cleaner.rule.RuleDatabaseImpl;
import sdk.clean.cleaner.service.CleanService;
import sdk.clean.cleaner.service.CleanServiceImpl;

import java.util.HashMap;

public class CleanRegistry extends TaskRegistry {

    public static volatile ServiceLocator instance;
    public static Context appContext;

    // 注册各服务接口及其实现类
    public CleanRegistry() {
        entries = new HashMap<>();
        // Each Entry pairs a one-element array of implementation classes with a one-element Api
        // array holding null.
        entries.put(RuleDatabase.class, new TaskRegistry.Entry(new Class<?>[]{RuleDatabaseImpl.class}, new Api[]{null}));
        entries.put(CleanService.class, new TaskRegistry.Entry(new Class<?>[]{CleanServiceImpl.class}, new Api[]{null}));
        entries.put(ScanController.class, new TaskRegistry.Entry(new Class<?>[]{DeepScanner.class}, new Api[]{null}));
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Double-checked locking on the class object, relying on the volatile instance field, so
     * concurrent first calls build only one registry.
     */
    public static ServiceLocator getInstance() {
        if (instance == null) {
            synchronized (CleanRegistry.class) {
                if (instance == null) {
                    instance = new CleanRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Stored statically and kept for the life of the process; a later call replaces the earlier
     * Context.
     */
    public static void setAppContext(Context context) {
        appContext = context;
    }
}
