/*
 * Shows a dialog-sized alert whose colors, text, images and Lottie animation all come from a
 * SceneParams passed as the "bean" extra, with an optional PlacementConfig passed as "item". start
 * builds that intent. onCreate and onNewIntent reload the bean before calling the superclass and
 * then run init, which fetches the scene and ad services, binds and fills the views, binds the ad
 * placement into the ad container and tells the scene listener the view is shown. The action
 * button reports the click, fires a splash intent and finishes. When the activity is finishing,
 * onPause clears the collected package names, resets the animations and tells the listener the
 * view closed.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import cm.scene2.R;
import cm.scene2.ui.view.DoorBellAnimal;

import com.airbnb.lottie.LottieAnimationView;

import app.services.ServiceLocator;
import app.ads.api.AdConfigManager;
import lib.base.utils.DisplayUtils;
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

public class CMAlertActivity extends SceneJsonActivity {

    /**
     * Read from the "item" extra by getSceneData inside init, and null when no item was passed to
     * start.
     */
    public PlacementConfig item;

    public SceneManager sceneService;
    public View rootView;
    public Button actionButton;
    public LottieAnimationView lottieView;
    public TextView titleView;
    public TextView contentView;
    public ImageView closeButton;
    public FrameLayout adContainer;
    public AdConfigManager adService;
    public DoorBellAnimal coverView;

    /**
     * Set after the first action click so uploadData runs only once for each instance, even if the
     * click handler runs again before finish takes effect.
     */
    public boolean clicked = false;
    /**
     * Returned by getSceneType, so it is also sent with the splash intent as "intent_extra_type".
     */
    public String alertType = "pull_alert";
    /**
     * Keeps logAdView to one call for each instance, because init runs again on every onNewIntent.
     */
    public boolean adShown;

    /**
     * Starts as an empty SceneParams so the getters have an object to read before loadBean
     * replaces it; it stays in place when the extra is missing or has another type.
     */
    public SceneParams bean = new SceneParams();

    /**
     * These lists live across onNewIntent calls, so each new intent's package adds to the count
     * shown by updateTitle; duplicates are skipped, and both lists are cleared in onPause once
     * finishing.
     */
    public List<String> installedPackages = new ArrayList<>();
    public List<String> uninstalledPackages = new ArrayList<>();

    /**
     * Replaces bean only when the extra really is a SceneParams, so a bad or missing extra keeps
     * the previous bean; deserialization errors are printed and ignored.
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
     * Copies the bean's styling onto the views in one try block, so the first exception (for
     * example a missing view) skips every later step, updateTitle included, and is only printed.
     */
    private void updateViews() {
        try {
            rootView.setBackgroundResource(bean.backgroundRes);
            closeButton.setImageResource(bean.closeIconRes);
            titleView.setText(bean.title);
            titleView.setTextColor(bean.titleColor);
            contentView.setText(bean.content);
            contentView.setTextColor(bean.contentColor);
            // The Lottie file is used when animation is requested or no static image is set;
            // playAnimation does nothing if the folder or file path is empty.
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

    // Shows the app name for a single package, or a count when several packages were collected
    private void updateTitle() {
        if (bean == null || bean.mExtraMap == null) {
            return;
        }
        String pkName = bean.mExtraMap.get("key_package");
        if (TextUtils.isEmpty(pkName)) {
            return;
        }
        // Only "pull_install" and "pull_uninstall" rewrite the title; for any other scene key the
        // title set in updateViews stays.
        switch (getSceneKey()) {
            case "pull_install":
                if (!installedPackages.contains(pkName)) {
                    installedPackages.add(pkName);
                }
                // Example: the first intent carries package A, so the size is 1 and the title
                // shows A's app name; a later intent with package B makes the size 2, and the
                // title switches to the "more" string with 2.
                if (installedPackages.size() == 1) {
                    String appName = AppInfoUtils.getAppName(this, pkName);
                    if (titleView != null) {
                        // bean.title serves as a format string with one argument, the app name cut
                        // down by shortenName.
                        titleView.setText(String.format(bean.title, shortenName(appName)));
                    }
                } else {
                    if (titleView != null) {
                        titleView.setText(getResources().getString(R.string.pull_install_title_more, installedPackages.size()));
                    }
                }
                break;
            case "pull_uninstall":
                if (!uninstalledPackages.contains(pkName)) {
                    uninstalledPackages.add(pkName);
                }
                if (uninstalledPackages.size() == 1) {
                    String appName = AppInfoUtils.getAppName(this, pkName);
                    if (titleView != null) {
                        titleView.setText(String.format(bean.title, shortenName(appName)));
                    }
                } else {
                    if (titleView != null) {
                        titleView.setText(getResources().getString(R.string.pull_uninstall_title_more, uninstalledPackages.size()));
                    }
                }
                break;
        }
    }

    /**
     * Returns without starting anything when the context, class, bean or bean.scene is null;
     * NEW_TASK is added for a non-Activity context because Android needs it to start an activity
     * from there.
     */
    public static void start(Context ctx, Class<? extends CMAlertActivity> clazz, SceneParams bean, PlacementConfig item) {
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
     * Cuts names longer than five characters, e.g. "Calculator" becomes "Calcu..."; "Maps" stays
     * as it is, and a null or empty name becomes "".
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
     * Listeners are attached only to views found in the layout, so a layout without the close icon
     * or action button simply leaves that action out.
     */
    private void initViews() {
        coverView = findViewById(R.id.view_bt_cover);
        adContainer = findViewById(R.id.fl_ad);
        rootView = findViewById(R.id.view_root);
        lottieView = findViewById(R.id.view_lottie);
        closeButton = findViewById(R.id.iv_close);
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(v -> {
                reportExit("close");
                finish();
            });
        }
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        actionButton = findViewById(R.id.bt_action);
        if (actionButton != null) {
            actionButton.setOnClickListener(v -> {
                // Runs in order: upload once, log the click with adReady, notify the listener,
                // then send an implicit intent for "<package>.action.splash". Errors are dropped,
                // and finally always closes the alert.
                try {
                    if (!clicked) {
                        uploadData();
                    }
                    SceneStats.logClick(getSceneKey(), adReady, "button");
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
                    // Request code 666 with FLAG_UPDATE_CURRENT means a matching PendingIntent is
                    // reused with this intent's extras, so the newest scene key and type are the
                    // ones delivered.
                    PendingIntent pi = PendingIntent.getActivity(this, 666, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    pi.send();
                } catch (Exception e) {
                } finally {
                    finish();
                }
            });
        }
    }

    /**
     * Must run after loadBean, since getAdKey and the listener calls read bean. Because it also
     * runs on onNewIntent, the click listeners are rebound and onShowView fires again for each new
     * intent.
     */
    private void init() {
        item = getSceneData();
        sceneService = scene.service.SceneManager.getInstance().getService(SceneManager.class);
        adService = ServiceLocator.getInstance().get(AdConfigManager.class);
        initViews();
        updateViews();
        String adKey = getAdKey();
        // The ad view is logged only for the key "view_ad_alert", and only once for each instance.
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
     * Cancels any running animation, loads the image folder and JSON asset, and sets the repeat
     * count. Old listeners are removed first so a consumer from an earlier call can't fire, and
     * the consumer gets the view when the animation ends.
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
        // Maps the scene key to an ad placement key through the SceneManager service's getValue.
        return scene.service.SceneManager.getInstance().getService(SceneManager.class).getValue(getSceneKey());
    }

    @Override
    public int getSceneId() {
        // A null count in the bean maps to 0.
        return bean.count == null ? 0 : bean.count;
    }

    @Override
    public String getSceneKey() {
        return bean.scene;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The bean is loaded before super.onCreate so the overridden getters already return the
        // intent's values during the superclass's setup.
        loadBean(getIntent());
        super.onCreate(savedInstanceState);
        // A recreated instance with saved state closes at once instead of rebuilding the alert.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_cm_alert);
        init();
    }

    @Override
    public void onNewIntent(Intent intent) {
        loadBean(intent);
        super.onNewIntent(intent);
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleanup runs only when the activity is really leaving, not on every pause, so the
        // package lists survive a pause that keeps the alert open.
        if (isFinishing()) {
            try {
                installedPackages.clear();
                uninstalledPackages.clear();
                AnimatorUtils.resetLottieView(lottieView);
                adService.isTestPlacement(getAdKey());
                if (sceneService.getSceneListener() != null) {
                    sceneService.getSceneListener().onCloseView(bean, rootView);
                }
                coverView.stopAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the window 60dp narrower than the screen, e.g. a 1080px screen at density 3 gives
        // 1080 − 180 = 900px.
        getWindow().getAttributes().width = DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 60.0F);
    }

    @Override
    public PlacementConfig getSceneData() {
        // Reads from getIntent() and returns null when the extra is missing or isn't a
        // PlacementConfig.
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
