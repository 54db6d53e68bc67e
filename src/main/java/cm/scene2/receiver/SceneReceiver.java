package cm.scene2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;

import ad.strategy.ScheduleConfig;
import app.alert.style.AlertStyle;
import app.contract.Scheduler;
import app.lifecycle.SceneConfig;
import app.lifecycle.SceneManager;
import app.notification.SceneNotifier;
import app.services.ServiceLocator;
import app.util2.NetworkUtil;
import cm.scene2.ui.lock.LockDrawActivity;
import cm.scene2.ui.lock.LockNativeActivity;
import cm.scene2.ui.lock.NewBaiduLockActivity;
import cm.scene2.ui.simple.CMAlertActivity;
import cm.scene2.ui.simple.ChargeLightActivity;
import cm.scene2.ui.simple.ChargeLightActivity2;
import cm.scene2.ui.simple.DisChargeActivity;
import core.scene.utils.ActivityStarter;
import push.notify.NewsNotification;
import push.notify.NotificationContract;
import scene.display.SceneControl;
import scene.display.SceneController;
import scene.display.SceneParams;

/**
 * Starts the scene pages on the phone's events, while the config leaves scenes on: screen off →
 * the lock page of the configured lock mode; power connected → the charge page (the config's
 * "charge_page" picks page_charge2); power disconnected → the charge-finished page; app installed
 * or removed → its alert (pull_install / pull_uninstall); network changed → pull_network; every
 * active_loop_time minutes (as last served) → the next scene of the config's "scene" list.
 * Screen, user-present and network events reach only a receiver registered at run time
 * ({@link #register}); power and package events also come through the manifest.
 */
public class SceneReceiver extends BroadcastReceiver {
    public static final String POWER_CONNECT_TIME = "power_connect_time";
    /** The loop looks once a minute (active_loop_time is in minutes) whether the period has passed. */
    private static final long MINUTE = 60000;
    private static long lastLoop;

    /** How long the phone has been charging, in ms. */
    public static long getChargeDuration() {
        return System.currentTimeMillis() - NetworkUtil.getLong(POWER_CONNECT_TIME, System.currentTimeMillis());
    }

    /** Registers a receiver for the events the manifest cannot deliver, and starts the scene loop. */
    public static SceneReceiver register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        SceneReceiver receiver = new SceneReceiver();
        context.getApplicationContext().registerReceiver(receiver, filter);
        lastLoop = SystemClock.elapsedRealtime();
        ServiceLocator.getInstance().create(Scheduler.class).start(MINUTE, MINUTE, now -> {
            if (SystemClock.elapsedRealtime() - lastLoop >= scene.service.SceneManager.getInstance().get(ScheduleConfig.class).activeLoopMillis()) {
                lastLoop = SystemClock.elapsedRealtime();
                showNextScene();
            }
        });
        return receiver;
    }

    /**
     * The scene loop's tick: while scenes are on, the next configured scene (none while asleep,
     * inside the protect window or skipped by page_ad_active_rate) is shown: pull_baidu as the
     * news notification, a scene with a notification config (SceneManager.getSceneConfig) through
     * SceneNotifier in its settings' show mode, any other by the scene listener.
     */
    static void showNextScene() {
        scene.service.SceneManager registry = scene.service.SceneManager.getInstance();
        SceneManager manager = registry.get(SceneManager.class);
        if (manager == null || !manager.isEnabled() || manager.getSceneListener() == null) {
            return;
        }
        String scene = manager.getPolicy().nextScene();
        if (TextUtils.isEmpty(scene)) {
            return;
        }
        if (scene.equals(NewsNotification.SCENE)) {
            registry.get(NotificationContract.class, NewsNotification.class).show();
        } else if (manager.getSceneConfig(scene) != null) {
            registry.get(SceneNotifier.class).showNotification(scene);
        } else {
            manager.getSceneListener().onCustomEvent(scene, "active", 0, null);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            NetworkUtil.putLong(POWER_CONNECT_TIME, System.currentTimeMillis());
        }
        SceneManager manager = scene.service.SceneManager.getInstance().get(SceneManager.class);
        if (manager == null || !manager.isEnabled()) {
            return;
        }
        switch (action) {
            case Intent.ACTION_SCREEN_OFF:
                SceneController.enabled = true;
                startLockPage(context);
                break;
            case Intent.ACTION_POWER_CONNECTED:
                if (TextUtils.equals(manager.getValue("charge_page"), "page_charge2")) {
                    ChargeLightActivity2.start(context, null);
                } else {
                    ChargeLightActivity.start(context, null);
                }
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                DisChargeActivity.start(context, false, null);
                break;
            case Intent.ACTION_PACKAGE_ADDED:
            case Intent.ACTION_PACKAGE_REMOVED:
                if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) || intent.getData() == null) {
                    return;
                }
                String scene = Intent.ACTION_PACKAGE_ADDED.equals(action) ? "pull_install" : "pull_uninstall";
                showAlert(context, scene, "app", intent.getData().getSchemeSpecificPart());
                break;
            case ConnectivityManager.CONNECTIVITY_ACTION:
                if (!isInitialStickyBroadcast()) {
                    showAlert(context, "pull_network", "network", null);
                }
                break;
            default:
                break;
        }
    }

    private static void startLockPage(Context context) {
        SceneControl control = scene.service.SceneManager.getInstance().get(SceneControl.class);
        if (TextUtils.equals(control.getLockMode(), "baidu")) {
            NewBaiduLockActivity.launch(context);
            return;
        }
        Class<?> page = TextUtils.equals(control.getLockMode(), "draw") ? LockDrawActivity.class : LockNativeActivity.class;
        Intent intent = new Intent(context, page);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("scene_key", "page_lock");
        intent.putExtra("trigger", "screen_off");
        ActivityStarter.start(context, intent);
    }

    /** Opens the alert pop-up of the scene, in the alert style, with its card's texts. */
    static void showAlert(Context context, String scene, String trigger, String packageName) {
        SceneConfig config = AlertStyle.getInstance().createScene(scene);
        SceneParams bean = new SceneParams();
        bean.scene = scene;
        bean.trigger = trigger;
        bean.title = config.getContent();
        bean.content = config.getSound();
        bean.buttonText = config.getButtonText();
        bean.imageRes = config.getLogoResource();
        bean.backgroundRes = AlertStyle.getInstance().getBackground();
        bean.closeIconRes = AlertStyle.getInstance().getCloseIcon();
        bean.buttonBackgroundRes = AlertStyle.getInstance().getButtonBackground();
        bean.titleColor = AlertStyle.getInstance().getTextColor();
        bean.contentColor = AlertStyle.getInstance().getDescColor();
        bean.buttonTextColor = AlertStyle.getInstance().getTextColor();
        if (packageName != null) {
            bean.mExtraMap = new HashMap<>();
            bean.mExtraMap.put("key_package", packageName);
        }
        CMAlertActivity.start(context, CMAlertActivity.class, bean, null);
    }
}
