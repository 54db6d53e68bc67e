/*
 * Base activity for scenes whose key, ad key, page key, type and id come from subclass methods. On
 * a fresh start it passes the subclass's placement config to the scene manager, checks whether the
 * ad placement is enabled, builds show data when the shared reported flag allows it, registers a
 * close receiver, and sends the show report. onNewIntent repeats the config update and rebuilds
 * the ad state only when the scene key has changed. The close receiver is removed on back, on
 * finish and on destroy, and a null field marks it as already gone.
 */
package app.scene.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.services.ServiceLocator;
import app.ads.api.AdConfigManager;
import app.lib.util.Logger;
import scene.service.SceneManager;
import ad.strategy.PlacementConfig;
import app.scene.utils.SceneReporter;

import org.json.JSONObject;

/**
 * 场景页面
 */
public abstract class SceneJsonActivity extends AppCompatActivity {
    /**
     * Null before registration and after unregisterCloseReceiver, which lets repeated unregister
     * calls do nothing.
     */
    public BroadcastReceiver closeReceiver;
    /**
     * Looked up in onCreate and again in onNewIntent if still null there.
     */
    public AdConfigManager sceneApi;
    // 为 true 时 reportShow 生成一次场景数据并将其复位
    public static boolean reported;
    public boolean adReady = false;
    public String sceneKey;
    /**
     * Stays null until reportShow runs while reported is true, so uploadData before that passes
     * null to the reporter.
     */
    public JSONObject sceneData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created activity repeats the ad check and the close receiver but skips the update
        // and both reports.
        boolean fresh = savedInstanceState == null;
        if (fresh) notifySceneUpdate();

        sceneApi = ServiceLocator.getInstance().get(AdConfigManager.class);
        // Computed before reportShow so the show data records the current placement state.
        adReady = sceneApi.isPlacementEnabled(getAdKey());
        // Cached so onNewIntent can tell whether a new intent switched the scene.
        sceneKey = getSceneKey();

        if (fresh) reportShow();
        registerCloseReceiver();
        if (fresh) SceneReporter.reportShow(getSceneKey(), adReady);
    }

    public void uploadData() {
        SceneReporter.reportData(sceneData);
    }

    /**
     * Example: with reported true, the first call clears it and builds sceneData, and a second
     * call returns early and keeps the first data.
     */
    public void reportShow() {
        if (!reported) {
            return;
        }
        reported = false;
        sceneData = SceneReporter.createShowData(getSceneType(), getSceneKey(), getPageKey(), adReady, getSceneId());
    }

    public void reportExit(String type) {
        SceneReporter.reportClose(getSceneKey(), adReady, type);
    }

    public abstract String getSceneKey();

    public abstract PlacementConfig getSceneData();

    public abstract String getPageKey();

    public abstract String getAdKey();

    public abstract int getSceneId();

    public abstract String getSceneType();

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs on every new intent, even when the scene key did not change.
        notifySceneUpdate();
        if (sceneApi == null)
            sceneApi = ServiceLocator.getInstance().get(AdConfigManager.class);
        // Compared against the key cached in onCreate, which is not updated here, so each later
        // intent is still compared with the first key. This path also sends no
        // SceneReporter.reportShow.
        if (!TextUtils.equals(sceneKey, getSceneKey())) {
            adReady = sceneApi.isPlacementEnabled(getAdKey());
            reportShow();
        }
    }

    /**
     * The start event is logged even when the config is null; only a non-null config reaches the
     * scene manager.
     */
    public void notifySceneUpdate() {
        PlacementConfig config = getSceneData();
        Logger.logEvent("scene2", "update_start", null);
        if (config != null)
            SceneManager.getInstance().get(app.lifecycle.SceneManager.class).setEventListener(config);
    }

    private void registerCloseReceiver() {
        try {
            closeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        if (!TextUtils.isEmpty(intent.getAction())) {
                            if (TextUtils.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, intent.getAction())) {
                                String reason = intent.getStringExtra("reason");
                                // Home sends a home close report and finishes. Recents sends only
                                // the recent-apps report, with no close report.
                                if (TextUtils.equals(reason, "homekey")) {
                                    // 点击HOME键
                                    reportExit("home");
                                    finish();
                                } else if (TextUtils.equals(reason, "recentapps")) {
                                    // 最近任务
                                    SceneReporter.reportRecentApps();
                                    finish();
                                }
                            }
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            // If this throws, the exception is printed but closeReceiver stays set, so a later
            // unregister fails inside its own try and then clears the field.
            registerReceiver(closeReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterCloseReceiver();
    }

    @Override
    public void onBackPressed() {
        // When the default back handling finishes the activity, the overridden finish has already
        // unregistered, so this call finds a null receiver.
        reportExit("back");
        super.onBackPressed();
        unregisterCloseReceiver();
    }


    public void unregisterCloseReceiver() {
        try {
            if (closeReceiver != null) {
                unregisterReceiver(closeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared even when unregistering throws, so a later call never tries again with the
            // same receiver.
            closeReceiver = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        unregisterCloseReceiver();
    }
}
