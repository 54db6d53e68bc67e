/*
 * Base activity for scene screens that show an ad inside a container supplied by the subclass.
 * onCreate sets the layout, reads the scene and page keys from the intent, asks the ad config
 * manager whether the scene's placement is enabled, registers a receiver for system dialog closes,
 * lets the subclass bind the page, and reports the show. It then tries to bind the placement right
 * away. If that fails, it registers a listener, starts loading, and binds once an ad for the same
 * key arrives. A Home or recent-apps broadcast finishes the screen, and both finish and onDestroy
 * remove the listener and the receiver.
 */
package app.scene.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.services.ServiceLocator;
import app.ads.api.AdConfigManager;
import app.ads.api.AdLifecycleListener;
import app.ads.api.AdSpec;
import app.ads.express.AdListener;
import lib.base.utils.DisplayUtils;
import ad.strategy.PlacementConfig;
import core.scene.utils.ActivityStarter;
import app.scene.utils.SceneReporter;
import app.scene.utils.SceneUtils;
import core.scene.utils.StatusBarHelper;
import app.stats.SceneStats;

import java.io.Serializable;

public abstract class SceneActivity extends AppCompatActivity {
    public static final String SCENE_KEY_EXTRA = "scene_key";
    public static final String PAGE_KEY_EXTRA = "page_key";
    public static final String SCENE_ITEM_EXTRA = "scene_item";
    /**
     * Whether the scene's placement was enabled when onCreate ran; passed to the show and close
     * reports.
     */
    public boolean adReady;
    /**
     * Gates only the show, close and recent-apps reports; back still closes the screen either way.
     * A subclass can change it in onBeforeSceneLoad, because it is read after that hook.
     */
    public boolean closeOnBack = true;
    public String sceneKey;
    public String pageKey;
    public AdConfigManager sceneApi;
    /**
     * Non-null only while waiting for a late ad; it is cleared once the ad binds or the activity
     * ends.
     */
    public AdLifecycleListener adLoader;

    /**
     * Repeat calls do nothing, because after the first one adLoader is null; finish and onDestroy
     * both rely on this.
     */
    private void releaseAdLoader() {
        if (adLoader != null)
            sceneApi.removeListener(adLoader);
        adLoader = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so the preparation is applied before the activity itself is
        // set up.
        ActivityStarter.prepare(this);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        StatusBarHelper.applyImmersive(this);
        // Runs after the layout is set but before the intent extras are read, so sceneKey and
        // pageKey are still unset inside this hook.
        onBeforeSceneLoad();
        sceneKey = getIntent().getStringExtra(SCENE_KEY_EXTRA);
        pageKey = getIntent().getStringExtra(PAGE_KEY_EXTRA);
        sceneApi = ServiceLocator.getInstance().get(AdConfigManager.class);
        sceneApi.isTestPlacement(SceneUtils.getAdKey(sceneKey));
        adReady = sceneApi.isPlacementEnabled(SceneUtils.getAdKey(sceneKey));
        registerHomeReceiver();
        // The subclass binds its page before the show report and before any ad binding, so views
        // exist when the ad is placed into getAdContainer.
        bindPage(pageKey);
        if (closeOnBack) {
            String adKey = SceneUtils.getAdKey(sceneKey);
            // Only the two ad keys named here get the extra ad-view stat; for example, the key
            // view_ad_alert logs it and any other key skips straight to the show report.
            if (TextUtils.equals(adKey, "view_ad_alert") || TextUtils.equals(adKey, "view_ad_charge")) {
                SceneStats.logAdView(adKey);
            }
            SceneReporter.reportShow(sceneKey, adReady);
        }
        // Needs the ad container from the layout set above. When this returns true, onAdShown runs
        // at once and no listener is created.
        boolean bindSucceed = sceneApi.bindPlacement(SceneUtils.getAdKey(sceneKey), getAdContainer());
        if (bindSucceed) {
            onAdShown();
        } else {
            AdListener listener = new AdListener() {
                @Override
                public void onAdLoaded(AdSpec ad, Object placement) {
                    // Ads loaded for other keys are ignored. A matching ad is bound into the
                    // container, onAdShown runs, and the listener then removes itself so it
                    // handles only one ad.
                    if (ad.getNetworkName().equals(SceneUtils.getAdKey(sceneKey))) {
                        getSceneApi(SceneActivity.this).bindPlacement(SceneUtils.getAdKey(sceneKey), getAdContainer());
                        onAdShown();
                        releaseAdOf(SceneActivity.this);
                    }
                }
            };
            adLoader = listener;
            // The listener is tied to this activity, and it is registered before loading starts so
            // a quick load is not missed.
            sceneApi.observe(this, listener);
            SceneUtils.loadAd(sceneKey);
        }
    }

    private static AdConfigManager getSceneApi(SceneActivity sceneActivity) {
        return sceneActivity.sceneApi;
    }

    private static void releaseAdOf(SceneActivity sceneActivity) {
        sceneActivity.releaseAdLoader();
    }

    /**
     * 此处的子类布局需要添加广告容器
     */
    public abstract
    @LayoutRes
    int getLayoutRes();

    public abstract ViewGroup getAdContainer();

    public void onBeforeSceneLoad() {
    }

    public abstract void bindPage(String pageKey);

    public void onAdShown() {
    }

    /**
     * Returns null when the extra is missing or holds some other Serializable type.
     */
    public PlacementConfig getSceneItem() {
        Serializable obj = getIntent().getSerializableExtra(SCENE_ITEM_EXTRA);
        if (obj instanceof PlacementConfig)
            return (PlacementConfig) obj;
        return null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only repeats the preparation: the keys and ad state still come from the first intent.
        ActivityStarter.prepare(this);
    }

    public void reportExit(String type) {
        SceneReporter.reportClose(sceneKey, adReady, type);
    }

    /**
     * Reports a home close when reporting is enabled, then finishes through the overridden finish,
     * which also releases the listener and the receiver.
     */
    public void exitToHome() {
        if (closeOnBack)
            reportExit("home");
        finish();
    }

    /**
     * Hook for the recent-apps case; by default it just finishes, and unlike exitToHome it sends
     * no close report.
     */
    public void finishAfterRecents() {
        finish();
    }

    /**
     * Reacts only to ACTION_CLOSE_SYSTEM_DIALOGS with the reason extra homekey or recentapps; any
     * other reason, or a missing one, is ignored.
     */
    public BroadcastReceiver systemDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (!TextUtils.isEmpty(intent.getAction())) {
                    if (TextUtils.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, intent.getAction())) {
                        String reason = intent.getStringExtra("reason");
                        if (TextUtils.equals(reason, "homekey")) {
                            // 点击HOME键 (exitToHome reports the close)
                            exitToHome();
                        } else if (TextUtils.equals(reason, "recentapps")) {
                            // 最近任务
                            if (closeOnBack)
                                SceneReporter.reportRecentApps();
                            finishAfterRecents();
                        }
                    }
                }
            }
        }
    };

    /**
     * Registration failures do not stop onCreate: an AssertionError is dropped silently and any
     * other exception is only printed.
     */
    private void registerHomeReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(systemDialogReceiver, intentFilter);
        } catch (java.lang.AssertionError e) {
            // 忽略注册失败
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the ad listener before the activity is torn down, so a late load can no longer
        // bind into this screen.
        releaseAdLoader();
        super.onDestroy();
        try {
            // finish normally has already unregistered the receiver, so this second attempt throws
            // and is caught.
            unregisterReceiver(systemDialogReceiver);
        } catch (Exception e) {
            // java.lang.IllegalArgumentException: Receiver not registered
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        try {
            // Release and unregister come after super.finish inside the same try, so if
            // super.finish throws, both are skipped.
            super.finish();
            releaseAdLoader();
            unregisterReceiver(systemDialogReceiver);
        } catch (Exception e) {
            // java.lang.IllegalArgumentException: Receiver not registered
            e.printStackTrace();
        }
    }

    public boolean shouldApplyPadding() {
        return true;
    }

    /**
     * Works only for transparent backgrounds and when shouldApplyPadding allows it, and only when
     * the container's first child has a class name containing kwad. In that case it adds 16 dp of
     * padding on all sides and 16 dp left and right margins. Any exception is swallowed, such as
     * an empty container or layout params that are not RelativeLayout params. In the second case
     * the padding is already set while the margins are not.
     */
    public void applyAdPadding(boolean isTransparent, ViewGroup adContainer) {
        if (!isTransparent)
            return;
        if (!shouldApplyPadding())
            return;
        try {
            View view = adContainer.getChildAt(0);
            if (view.getClass().getName().contains("kwad")) {
                int padding = DisplayUtils.dp2px(this, 16.0F);
                adContainer.setPadding(padding, padding, padding, padding);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
                lp.leftMargin = padding;
                lp.rightMargin = padding;
                adContainer.setLayoutParams(lp);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onBackPressed() {
        // Reports before the default back handling, because that handling may finish the activity.
        if (closeOnBack)
            reportExit("back");
        super.onBackPressed();
    }
}
