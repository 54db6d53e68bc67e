/*
 * Tracks the app's activities through Android lifecycle callbacks to keep a started-activity count
 * and a foreground flag, and to hold a list of specific ad and news activities that can be
 * finished on demand. register hooks both the lifecycle callbacks and a system-dialog broadcast
 * receiver into the Application and is needed before any state changes. The created/destroyed
 * callbacks maintain closableActivities, which finishClosableActivities empties. The
 * started/stopped callbacks adjust startedCount and foreground. trackLaunch is a separate static
 * helper that logs a launch event.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import cm.lib.alive.AlivePixelActivity;
import cm.scene2.ui.simple.CMNewsActivity;
import cm.tt.cmmediationchina.view.BaiduInterstitialActivity;
import cm.tt.cmmediationchina.view.NativeInterstitialAdActivity;

import com.baidu.mobads.AppActivity;
import com.bytedance.sdk.dp.act.DPNewsDetailActivity;
import com.bytedance.sdk.openadsdk.activity.base.TTFullScreenExpressVideoActivity;
import com.kwad.sdk.api.proxy.app.KsFullScreenVideoActivity;
import com.qq.e.ads.ADActivity;

import app.lib.util.JsonUtil;
import app.lib.util.Logger;
import app.scene.activity.SceneActivity;
import core.scene.utils.ActivityStarter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Eagerly built single shared instance; getInstance and the field return the same object.
     */
    public static final ActivityTracker instance = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return instance;
    }

    /**
     * Raised in onActivityStarted and lowered in onActivityStopped for the same set of activities,
     * so it counts those currently between start and stop.
     */
    public int startedCount;// 已启动的activity数量

    public boolean foreground;

    /**
     * Filled in onActivityCreated and pruned in onActivityDestroyed; lifecycle callbacks arrive on
     * the main thread, which is where these list changes happen.
     */
    public List<Activity> closableActivities = new ArrayList<>(); // 目前可以被关闭的activity的集合

    public BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with no action are ignored before the action is compared.
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, action)) {
                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals(reason, "homekey")) {
                } else if (TextUtils.equals(reason, "recentapps")) {
                }
            }
        }
    };


    private void registerHomeKeyReceiver(Context context) {
        try {
            IntentFilter homeFilter = new IntentFilter();
            homeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            // Failures while registering are caught and printed, so register still completes after
            // the lifecycle callbacks are attached.
            context.registerReceiver(homeKeyReceiver, homeFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a page the app starts by itself (the scene pop-ups): the event activity/launch with
     * the page's class.
     */
    public static void trackLaunch(Context context, Intent intent) {
        JSONObject json = new JSONObject();
        // The intent must name an explicit component; getComponent() is dereferenced directly.
        JsonUtil.put(json, "page", intent.getComponent().getClassName());
        Logger.logEvent("activity", "launch", json);
    }

    /**
     * 关闭所有记录的可关闭activity
     */
    public void finishClosableActivities() {
        // finish() only requests destruction, so onActivityDestroyed runs later and does not
        // change the list during this loop; a later remove on the cleared list does nothing.
        for (Activity activity : closableActivities) {
            try {
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        closableActivities.clear();
    }

    public void register(Application app) {
        // Lifecycle callbacks are attached first, so tracking works even if receiver registration
        // fails.
        app.registerActivityLifecycleCallbacks(this);
        registerHomeKeyReceiver(app);
    }

    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        if (activity instanceof AppActivity || activity instanceof DPNewsDetailActivity) {
            ActivityStarter.prepare(activity);
        }
        if (activity instanceof AppActivity || activity instanceof DPNewsDetailActivity) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (activity instanceof TTFullScreenExpressVideoActivity
                || activity instanceof NativeInterstitialAdActivity
                || activity instanceof KsFullScreenVideoActivity
                || activity instanceof CMNewsActivity
                || activity instanceof BaiduInterstitialActivity
                || activity instanceof ADActivity) {
            closableActivities.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof TTFullScreenExpressVideoActivity
                || activity instanceof NativeInterstitialAdActivity
                || activity instanceof KsFullScreenVideoActivity
                || activity instanceof CMNewsActivity
                || activity instanceof BaiduInterstitialActivity
                || activity instanceof ADActivity) {
            closableActivities.remove(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The pixel activity is excluded only by exact class, while SceneActivity excludes
        // subclasses too. Example: two counted activities start, giving 2 and foreground true; one
        // stops, giving 1 and foreground stays true.
        if (activity.getClass() != AlivePixelActivity.class && !(activity instanceof SceneActivity)) {
            startedCount++;
            if (startedCount >= 1) {
                foreground = true;
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity.getClass() != AlivePixelActivity.class && !(activity instanceof SceneActivity)) {
            startedCount--;
            // Using <= 0 rather than == 0 means a count that drops below zero still reads as
            // background.
            if (startedCount <= 0) {
                foreground = false;
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }


}
