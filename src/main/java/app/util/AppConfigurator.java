/*
 * Holds the app's global network settings in static fields and runs the one-time startup sequence
 * that wires the service registries, logging and remote config loading, and, in the main process
 * only, the background services. init must run before any URL getter, because it copies domain,
 * channel and flags from the ConfigSource and derives every endpoint path from the package name.
 * Each getter then chooses between a debug URL built on a subdomain of domain and a path resolved
 * by NetworkUtils. The local-log flag is stored through NetworkUtil and pushed to Logger whenever
 * it changes.
 */
package app.util;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import app.services.ServiceLocator;

import app.contract.AppInitializer;
import app.contract.RequestClient;
import app.task.ConfigLoader;
import app.contract.WakeController;
import app.base.debug.DebugSwitch;
import app.lib.util.CipherUtil;
import app.base.util.FileHelper;
import app.lib.util.IoConstants;
import app.lib.util.JsonUtil;
import app.lib.util.Logger;
import lib.base.utils.NetworkUtils;
import app.base.util.PermissionChecker;
import app.util2.NetworkUtil;
import app.util3.ProcessUtils;
import app.base.util.RuntimeHelper;
import lib.common.context.AppContext;
import app.core.module.phone.PhoneStateHandler;
import app.core.module.process.ProcessLauncher;
import app.push.PushRegistry;
import push.manager.PushLifecycle;
import scene.service.SceneManager;

public class AppConfigurator {
    public static final String LOCAL_LOG_ON_KEY = "local_log_on";
    public static String domain;
    public static String appChannel;
    public static String channel;
    public static String utmSource = "";
    public static boolean debugMode;
    public static boolean optOut;
    public static String configPath;
    public static String countryPath;
    public static String upgradePath;
    public static String logPath;
    public static String crashPath;
    public static String postloadPath;
    public static String postloadRetentionPath;
    public static String postloadDelayPath;
    public static String postloadRefusedPath;
    public static ConfigSource config;

    public static String buildUrl(String subdomain) {
        return "http://" + subdomain + "." + domain;
    }

    /**
     * In debug mode the request goes straight to a subdomain: config, country and upgrade use
     * conf, log and crash use log, and every postload path uses callback; otherwise NetworkUtils
     * resolves the path against the domain that init gives it.
     */
    public static String getConfigUrl(String path) {
        if (debugMode) {
            return buildUrl("conf") + path;
        }
        return NetworkUtils.resolve(path);
    }

    public static String getDefaultConfigUrl() {
        if (debugMode) {
            return buildUrl("conf") + configPath;
        }
        return NetworkUtils.resolve(configPath);
    }

    public static String getCountryUrl() {
        if (debugMode) {
            return buildUrl("conf") + countryPath;
        }
        return NetworkUtils.resolve(countryPath);
    }

    public static String getLogUrl() {
        if (debugMode) {
            return buildUrl("log") + logPath;
        }
        return NetworkUtils.resolve(logPath);
    }

    public static String getCrashUrl() {
        if (debugMode) {
            return buildUrl("log") + crashPath;
        }
        return NetworkUtils.resolve(crashPath);
    }

    public static String getPostloadUrl() {
        if (debugMode) {
            return buildUrl("callback") + postloadPath;
        }
        return NetworkUtils.resolve(postloadPath);
    }

    public static String getPostloadRetentionUrl() {
        if (debugMode) {
            return buildUrl("callback") + postloadRetentionPath;
        }
        return NetworkUtils.resolve(postloadRetentionPath);
    }

    public static String getPostloadDelayUrl() {
        if (debugMode) {
            return buildUrl("callback") + postloadDelayPath;
        }
        return NetworkUtils.resolve(postloadDelayPath);
    }

    public static String getPostloadRefusedUrl() {
        if (debugMode) {
            return buildUrl("callback") + postloadRefusedPath;
        }
        return NetworkUtils.resolve(postloadRefusedPath);
    }

    public static String getUpgradeUrl() {
        if (debugMode) {
            return buildUrl("conf") + upgradePath;
        }
        return NetworkUtils.resolve(upgradePath);
    }

    public static void init(Application application, @NonNull ConfigSource source) {
        if (application == null) {
            return;
        }
        // The source object is kept in config, and its values are copied into the static fields
        // that the URL getters and the rest of init read.
        config = source;
        debugMode = source.isDebugMode();
        domain = source.getDomain();
        channel = source.getChannel();
        appChannel = source.getAppChannel();
        optOut = source.isOptOut();
        utmSource = source.getUtmSource();

        // Every endpoint is scoped to the package name; for example, package com.example.app gives
        // configPath "/api/v7/config/com.example.app".
        String packageName = application.getPackageName();
        configPath = "/api/v7/config/" + packageName;
        countryPath = "/api/v7/country/" + packageName;
        logPath = "/api/v7/log/" + packageName;
        crashPath = "/api/v7/crash/" + packageName;
        postloadPath = "/api/v7/toutiao/postload/" + packageName;
        postloadRetentionPath = "/api/v7/toutiao/postload_retention/" + packageName;
        upgradePath = "/api/v7/upgrade/" + packageName;
        postloadDelayPath = "/api/v7/toutiao/postload_delay/" + packageName;
        postloadRefusedPath = "/api/v7/toutiao/postload_refused/" + packageName;

        // Opting out disables the debug switch, and the same flag is passed negated as
        // Logger.init's second argument below.
        DebugSwitch.setEnabled(!optOut);
        // The application is handed to each registry holder here, before the registries are
        // registered with JsonUtil and before any service is looked up from them.
        ServiceLocator.setContext(application);
        AppContext.setApplication(application);
        SceneManager.initialize(application);
        PushRegistry.setAppContext(application);

        JsonUtil.register(ServiceLocator.getInstance());
        JsonUtil.register(SceneManager.getInstance());
        JsonUtil.register(PushRegistry.getInstance());

        IoConstants.init(application, appChannel);
        // NetworkUtils must know the domain before getLogUrl, getCrashUrl and getDefaultConfigUrl
        // run below, because outside debug mode they resolve their paths through it.
        NetworkUtils.setDomain(domain);
        CipherUtil.setKey(channel);
        Logger.init(application, !optOut, isLocalLogOn(application), getLogUrl(), getCrashUrl(), null);
        // Example: utm source "store" and medium "cpc" give "utm_source=store&utm_medium=cpc";
        // neither value is URL-encoded here.
        IoConstants.setUtm("utm_source=" + source.getUtmSource() + "&utm_medium=" + source.getUtmMedium());
        // Remote config loading runs in every process and uses the RequestClient looked up from
        // the service locator.
        ConfigLoader.load(getDefaultConfigUrl(), ServiceLocator.getInstance().get(RequestClient.class));

        // Secondary processes stop after config loading; only the main process starts the runtime
        // and file helpers, the looked-up services, push and the wake controller.
        if (ProcessUtils.isMainProcess(application)) {
            RuntimeHelper.init(application);
            FileHelper.init(application);
            ServiceLocator.getInstance().get(ProcessLauncher.class).init(application);
            ServiceLocator.getInstance().get(AppInitializer.class).init(application);
            PushRegistry.getInstance().get(PushLifecycle.class).initPush(application);
            ServiceLocator.getInstance().get(WakeController.class).start();
            // Only in runtime mode 1 is the phone-state handler told anything: onGranted when
            // READ_PHONE_STATE has no denied entry, onDenied otherwise.
            if (RuntimeHelper.getMode() == 1) {
                if (PermissionChecker.getDeniedPermissions(application, Manifest.permission.READ_PHONE_STATE).size() == 0) {
                    ServiceLocator.getInstance().get(PhoneStateHandler.class).onGranted();
                } else {
                    ServiceLocator.getInstance().get(PhoneStateHandler.class).onDenied();
                }
            }
        }
    }

    /**
     * The context argument is not read; the flag comes from NetworkUtil storage and defaults to
     * false when it was never written.
     */
    public static boolean isLocalLogOn(Context context) {
        return NetworkUtil.getBoolean(LOCAL_LOG_ON_KEY, false);
    }

    /**
     * The flag is saved and applied to Logger at once, so it takes effect now and is read back by
     * isLocalLogOn during the next init.
     */
    public static void setLocalLogOn(boolean on) {
        NetworkUtil.putBoolean(LOCAL_LOG_ON_KEY, on);
        Logger.setEnabled(on);
    }
}
