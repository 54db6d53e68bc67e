/*
 * Shows a page-style alert styled from a SceneParams "bean" extra, with an optional
 * PlacementConfig "item". Unlike the plain alert, the package name or count goes into the content
 * line. The collected package lists expire by a timestamp kept through NetworkUtil, so they reset
 * after five quiet minutes. Both the action button and the Lottie image lead to openSplash.
 * Cleanup happens in onDestroy. onCreate and onNewIntent reload the bean first, then run init,
 * which binds views, fills them, binds the ad placement and notifies the scene listener.
 */
package cm.scene2.ui.simple;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import cm.scene2.R;

import com.airbnb.lottie.LottieAnimationView;

import app.services.ServiceLocator;
import app.ads.api.AdConfigManager;
import app.util2.NetworkUtil;
import scene.display.SceneParams;
import ad.strategy.PlacementConfig;
import app.lifecycle.SceneManager;
import app.scene.activity.SceneJsonActivity;
import core.scene.utils.ActivityStarter;
import app.info.AppInfoUtils;
import app.stats.SceneStats;
import app.util3.AnimatorUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CMPageActivity extends SceneJsonActivity {

    public final String SHOW_AD_TIME_KEY = "show_alert_ad_time_key";
    public PlacementConfig item;

    public SceneManager sceneService;
    public View rootView;
    public View contentRoot;
    public Button actionButton;
    public LottieAnimationView lottieView;
    public TextView contentView;
    public ImageView closeButton;
    public ViewGroup adContainer;
    public AdConfigManager adService;

    /**
     * Lets openSplash call uploadData only on the first click of either the button or the icon.
     */
    public boolean clicked = false;
    /**
     * Returned by getSceneType and sent with the splash intent as "intent_extra_type".
     */
    public String alertType = "page_alert";
    /**
     * Keeps the ad-view log to one call per instance, since init also runs on onNewIntent.
     */
    public boolean adShown;

    /**
     * Empty default so the getters work before loadBean; it is kept when the extra is missing or
     * has another type.
     */
    public SceneParams bean = new SceneParams();

    /**
     * Kept in memory across onNewIntent calls but cleared by updateTitle when the stored timestamp
     * is over five minutes old.
     */
    public List<String> installedPackages = new ArrayList<>();
    public List<String> uninstalledPackages = new ArrayList<>();

    /**
     * Replaces bean only for a real SceneParams extra; errors are printed and the previous bean is
     * kept.
     */
    private void loadBean(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            Serializable serializable = intent.getSerializableExtra("bean");
            if (serializable instanceof SceneParams) {
                bean = (SceneParams) serializable;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single try block covers every step, so an exception skips the rest, including updateTitle.
     */
    private void updateViews() {
        try {
            rootView.setBackgroundResource(bean.backgroundRes);
            closeButton.setImageResource(bean.closeIconRes);
            contentView.setText(bean.content);
            contentView.setTextColor(bean.contentColor);
            if (bean.isAnimation || bean.imageRes == null) {
                playAnimation(bean.lottieRepeatCount, bean.lottieImageFolder, bean.lottieFilePath, null);
            } else {
                lottieView.setImageResource(bean.imageRes);
            }
            actionButton.setText(bean.buttonText);
            actionButton.setBackgroundResource(bean.buttonBackgroundRes);
            actionButton.setTextColor(bean.buttonTextColor);
            updateTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows the app name for a single package, or a count when several packages were collected;
    // the collected packages are forgotten five minutes after the last one was added
    private void updateTitle() {
        if (bean == null || bean.mExtraMap == null) {
            return;
        }
        String pkName = bean.mExtraMap.get("key_package");
        if (TextUtils.isEmpty(pkName)) {
            return;
        }
        // Only "page_install" and "page_uninstall" rewrite the content; other keys keep the text
        // from updateViews.
        switch (getSceneKey()) {
            case "page_install":
                long installTime = NetworkUtil.getLong("add_install_pck_time");
                // The stored time outlives this instance. Example: last add at 10:00:00 and a new
                // event at 10:06:00 gives 360000 ms > 300000, so the list is cleared and the count
                // restarts at 1. At 10:03:00 the list is kept and a second package makes the count
                // 2.
                if (System.currentTimeMillis() - installTime > 5 * 60 * 1000) {
                    installedPackages.clear();
                }
                if (!installedPackages.contains(pkName)) {
                    installedPackages.add(pkName);
                    // The timestamp is refreshed only when the package is new, so repeats of the
                    // same package don't extend the five-minute window.
                    NetworkUtil.putLong("add_install_pck_time", System.currentTimeMillis());
                }
                if (installedPackages.size() == 1) {
                    String appName = AppInfoUtils.getAppName(this, pkName);
                    if (contentView != null) {
                        // bean.content is a format string filled with the app name shortened to
                        // five characters.
                        contentView.setText(String.format(bean.content, shortenName(appName)));
                    }
                } else {
                    if (contentView != null) {
                        contentView.setText(getResources().getString(R.string.page_install_content_more, installedPackages.size()));
                    }
                    // With several installs the Lottie image switches to the "page_install_more"
                    // asset; a repeat count of -1 loops it without end.
                    playAnimation(-1, "page_install_more/images", "page_install_more/data.json", null);
                }
                break;
            case "page_uninstall":
                long uninstallTime = NetworkUtil.getLong("add_uninstall_pck_time");
                if (System.currentTimeMillis() - uninstallTime > 5 * 60 * 1000) {
                    uninstalledPackages.clear();
                }
                if (!uninstalledPackages.contains(pkName)) {
                    uninstalledPackages.add(pkName);
                    NetworkUtil.putLong("add_uninstall_pck_time", System.currentTimeMillis());
                }
                if (uninstalledPackages.size() == 1) {
                    String appName = AppInfoUtils.getAppName(this, pkName);
                    if (contentView != null) {
                        contentView.setText(String.format(bean.content, shortenName(appName)));
                    }
                } else {
                    if (contentView != null) {
                        contentView.setText(getResources().getString(R.string.page_uninstall_content_more, uninstalledPackages.size()));
                    }
                }
                break;
        }
    }

    /**
     * Returns without starting anything when the context, class, bean or bean.scene is null;
     * NEW_TASK is added for a non-Activity context.
     */
    public static void start(Context ctx, Class<? extends CMPageActivity> clazz, SceneParams bean, PlacementConfig item) {
        if (ctx == null || clazz == null || bean == null || bean.scene == null) {
            return;
        }
        Intent intent = new Intent(ctx, clazz);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("bean", bean);
        if (item != null) {
            intent.putExtra("item", item);
        }
        SceneJsonActivity.reported = true;
        ActivityStarter.start(ctx, intent);
    }

    /**
     * Example: "Calculator" becomes "Calcu..."; names of five characters or fewer stay as they
     * are, and null or empty becomes "".
     */
    private String shortenName(String appName) {
        if (TextUtils.isEmpty(appName)) {
            return "";
        }
        int maxLength = 5;
        if (appName.length() <= maxLength) {
            return appName;
        }
        return appName.substring(0, maxLength) + "...";
    }

    /**
     * Shared by the button and icon clicks. It uploads on the first click, notifies the listener
     * and sends the "<package>.action.splash" intent; errors are printed, and finally always
     * closes the page.
     */
    private void openSplash() {
        try {
            if (!clicked) {
                uploadData();
            }
            if (sceneService.getSceneListener() != null) {
                sceneService.getSceneListener().onClickView(bean, rootView);
            }
            clicked = true;
            Intent intent = new Intent();
            intent.setAction(getPackageName() + ".action.splash");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("intent_extra_type", getSceneType());
            intent.putExtra("intent_extra_scene", getSceneKey());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 666 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent with the
            // newest extras.
            PendingIntent pi = PendingIntent.getActivity(this, 666, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            pi.send();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }

    private void initViews() {
        adContainer = findViewById(R.id.fl_ad);
        rootView = findViewById(R.id.view_root);
        contentRoot = findViewById(R.id.view_content);
        lottieView = findViewById(R.id.view_lottie);
        closeButton = findViewById(R.id.iv_close);
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(v -> {
                reportExit("close");
                finish();
            });
        }
        contentView = findViewById(R.id.tv_content);
        actionButton = findViewById(R.id.bt_action);
        if (actionButton != null) {
            actionButton.setOnClickListener(v -> {
                SceneStats.logClick(getSceneKey(), adReady, "button");
                openSplash();
            });
        }
        // The animation view also opens the splash; it is logged as "icon" to tell it apart from
        // the button.
        if (lottieView != null) {
            lottieView.setOnClickListener(v -> {
                SceneStats.logClick(getSceneKey(), adReady, "icon");
                openSplash();
            });
        }
    }

    /**
     * Must follow loadBean, since getAdKey and the listener calls read bean; on onNewIntent it
     * rebinds the click listeners and fires onShowView again.
     */
    private void init() {
        item = getSceneData();
        sceneService = scene.service.SceneManager.getInstance().getService(SceneManager.class);
        adService = ServiceLocator.getInstance().get(AdConfigManager.class);
        initViews();
        updateViews();
        String adKey = getAdKey();
        // The ad view is logged only for the key "view_ad_alert", once for each instance.
        if (TextUtils.equals("view_ad_alert", adKey) && !adShown) {
            SceneStats.logAdView(adKey);
            adShown = true;
        }
        adService.bindPlacement(adKey, adContainer);
        if (sceneService.getSceneListener() != null) {
            sceneService.getSceneListener().onShowView(bean, rootView);
        }
    }

    /**
     * Cancels a running animation, loads the new assets and repeat count, and replaces all
     * listeners so only this call's consumer runs when the animation ends.
     */
    public void playAnimation(int loopCount, String imageDir, String animationFileName, Consumer<LottieAnimationView> consumer) {
        if (TextUtils.isEmpty(imageDir) || TextUtils.isEmpty(animationFileName)) {
            return;
        }
        if (lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }
        lottieView.setImageAssetsFolder(imageDir);
        lottieView.setAnimation(animationFileName);
        lottieView.setRepeatCount(loopCount);
        lottieView.removeAllAnimatorListeners();
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (consumer != null) {
                    consumer.accept(lottieView);
                }
            }
        });
        try {
            lottieView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getAdKey() {
        return scene.service.SceneManager.getInstance().getService(SceneManager.class).getValue(getSceneKey());
    }

    @Override
    public int getSceneId() {
        return bean.count == null ? 0 : bean.count;
    }

    @Override
    public String getSceneKey() {
        return bean.scene;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The bean is loaded before super.onCreate so the overridden getters already return the
        // intent's values.
        loadBean(getIntent());
        super.onCreate(savedInstanceState);
        // A recreated instance with saved state closes instead of rebuilding the page.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_cm_page);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            AnimatorUtils.resetLottieView(lottieView);
            adService.isTestPlacement(getAdKey());
            if (sceneService.getSceneListener() != null) {
                sceneService.getSceneListener().onCloseView(bean, rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The new bean is loaded first so init and updateTitle use it, adding its package to the
        // lists already held.
        loadBean(intent);
        super.onNewIntent(intent);
        init();
    }

    @Override
    public PlacementConfig getSceneData() {
        // Returns null when the "item" extra is missing or isn't a PlacementConfig.
        Serializable serializable = getIntent().getSerializableExtra("item");
        if (serializable instanceof PlacementConfig) {
            return (PlacementConfig) serializable;
        }
        return null;
    }

    @Override
    public String getPageKey() {
        // The page key is the bean's trigger field.
        return bean.trigger;
    }

    @Override
    public String getSceneType() {
        return alertType;
    }
}
