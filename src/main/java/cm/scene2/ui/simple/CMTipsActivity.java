/*
 * Shows a tips dialog built from a SceneParams carried under the "bean" extra, with an optional
 * PlacementConfig under "item". start builds that intent. onCreate reads the bean before anything
 * else, then setup looks up the scene and ad services, binds the views and binds the ad placement
 * for getAdKey into the ad container. It then tells the scene listener the view is shown.
 * onNewIntent rereads the bean and runs setup again on the same instance. The scene key, page key,
 * id and ad key all derive from whatever tipsBean holds at the time, and onDestroy resets the
 * animation and reports the close.
 */
package cm.scene2.ui.simple;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import cm.scene2.R;

import com.airbnb.lottie.LottieAnimationView;

import app.services.ServiceLocator;
import app.ads.api.AdConfigManager;

import lib.base.utils.DisplayUtils;
import scene.display.SceneParams;
import ad.strategy.PlacementConfig;
import app.lifecycle.SceneManager;
import app.scene.activity.SceneJsonActivity;
import core.scene.utils.ActivityStarter;
import app.stats.SceneStats;
import app.util3.AnimatorUtils;

import java.io.Serializable;

public class CMTipsActivity extends SceneJsonActivity {

    FrameLayout adContainer;
    View rootView;
    LottieAnimationView lottieView;
    ImageView closeView;
    TextView titleView;
    TextView contentView;

    AdConfigManager adLoader;
    /**
     * Guards the one-time view event for the view_ad_alert key. Nothing here resets it, so a
     * second setup from onNewIntent logs nothing more.
     */
    protected boolean adShown;
    SceneManager adProvider;
    private PlacementConfig sceneItem;
    /**
     * Returned by getSceneType. The shown code never reassigns it.
     */
    private String alertTag = "tips_alert";

    /**
     * Starts as an empty SceneParams so the scene getters have an object to read even when the
     * intent carries no usable bean.
     */
    protected SceneParams tipsBean = new SceneParams();


    /**
     * A null intent or an extra of another type leaves tipsBean unchanged. A deserialization
     * exception is printed and swallowed.
     */
    private void readBean(Intent intent) {
        if (intent == null) return;
        try {
            Serializable object = intent.getSerializableExtra("bean");
            if (object instanceof SceneParams) {
                tipsBean = (SceneParams) object;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The whole binding sits in one try, so an exception stops at the failing step, is printed,
     * and leaves the remaining views unbound.
     */
    private void bindContent() {
        try {
            closeView.setOnClickListener(v -> {
                reportExit("close");
                finish();
            });
            rootView.setBackgroundResource(tipsBean.backgroundRes);
            closeView.setImageResource(tipsBean.closeIconRes);
            titleView.setText(tipsBean.title);
            titleView.setTextColor(tipsBean.titleColor);
            contentView.setText(tipsBean.content);
            contentView.setTextColor(tipsBean.contentColor);
            // The Lottie file is used when the bean asks for animation or has no static image. For
            // example, isAnimation false with imageRes set shows the static image in the same view
            // instead.
            if (tipsBean.isAnimation || tipsBean.imageRes == null) {
                playLottie(tipsBean.lottieRepeatCount, tipsBean.lottieImageFolder, tipsBean.lottieFilePath, null);
            } else {
                lottieView.setImageResource(tipsBean.imageRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns silently if any argument or bean.scene is null, because the scene key is what
     * getAdKey maps to an ad key. A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an
     * activity.
     */
    public static void start(Context context, Class<? extends CMTipsActivity> cls, SceneParams bean, PlacementConfig item) {
        if (context == null || cls == null || bean == null || bean.scene == null) return;
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bean", bean);
        if (item != null) intent.putExtra("item", item);
        reported = true;
        ActivityStarter.start(context, intent);
    }

    /**
     * Must run after setContentView. The close button is made visible whatever the layout
     * declares.
     */
    private void initViews() {
        adContainer = (FrameLayout) findViewById(R.id.fl_ad);
        rootView = findViewById(R.id.view_root);
        lottieView = findViewById(R.id.view_lottie);
        closeView = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        closeView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs from onCreate and again from onNewIntent, so listeners, texts and the ad binding are
     * redone for each new bean. tipsBean must already be read, since getAdKey depends on it.
     */
    private void setup() {
        sceneItem = getSceneData();
        adProvider = scene.service.SceneManager.getInstance().get(SceneManager.class);
        adLoader = ServiceLocator.getInstance().get(AdConfigManager.class);
        initViews();
        bindContent();
        String adKey = getAdKey();

        // Only the view_ad_alert key logs a view here, and only once per instance.
        if (TextUtils.equals("view_ad_alert", adKey) && !adShown) {
            SceneStats.logAdView(adKey);
            adShown = true;
        }

        adLoader.bindPlacement(adKey, adContainer);
        // The listener is optional; a null listener skips the shown notification.
        if (adProvider.getSceneListener() != null) {
            adProvider.getSceneListener().onShowView(tipsBean, rootView);
        }
    }

    /**
     * Cancels any running animation and loads the asset folder and file. It then removes every
     * earlier listener so only this call's callback fires at the end; a null callback means
     * nothing runs. Errors are printed and leave the view as it stood.
     */
    public void playLottie(int repeatCount, String lottieImageFolder, String lottieFilePath, Consumer<LottieAnimationView> callback) {
        try {
            if (lottieView.isAnimating()) lottieView.cancelAnimation();
            lottieView.setImageAssetsFolder(lottieImageFolder);
            lottieView.setAnimation(lottieFilePath);
            lottieView.setRepeatCount(repeatCount);
            lottieView.removeAllAnimatorListeners();
            lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (callback != null) callback.accept(lottieView);
                }
            });
            lottieView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reading the bean before super.onCreate means tipsBean already holds the intent's values
        // while the base class initializes.
        readBean(getIntent());
        super.onCreate(savedInstanceState);
        // A restored instance closes itself instead of rebuilding, so the dialog appears only from
        // a fresh launch or a new intent.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_cm_tips);
        adLoader = ServiceLocator.getInstance().get(AdConfigManager.class);
        setup();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All cleanup shares one try. For example, after the restored-instance early finish,
        // adLoader and adProvider are still null, so the first dereference throws, is printed, and
        // the listener's close call is skipped.
        try {
            AnimatorUtils.resetLottieView(lottieView);
            adLoader.isTestPlacement(getAdKey());
            if (adProvider.getSceneListener() != null) {
                adProvider.getSceneListener().onCloseView(tipsBean, rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        readBean(intent);
        super.onNewIntent(intent);
        setup();
    }

    /**
     * 设置窗口大小
     */
    @Override
    public void onStart() {
        super.onStart();
        // Screen width minus 60dp. For example, 1080px at density 3 gives 1080 - 180 = 900px.
        getWindow().getAttributes().width = DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 60);
    }

    @Override
    public PlacementConfig getSceneData() {
        // Returns null when the item extra is absent or of another type.
        Object data = getIntent().getSerializableExtra("item");
        if (data instanceof PlacementConfig) return (PlacementConfig) data;
        return null;
    }

    @Override
    public int getSceneId() {
        // A null count maps to 0.
        return tipsBean.count == null ? 0 : tipsBean.count;
    }

    @Override
    public String getSceneKey() {
        return tipsBean.scene;
    }

    @Override
    public String getPageKey() {
        return tipsBean.trigger;
    }

    @Override
    public String getSceneType() {
        return alertTag;
    }

    @Override
    public String getAdKey() {
        // Looks the manager up on each call and maps the current scene key to its ad key, so the
        // result follows tipsBean after onNewIntent.
        return scene.service.SceneManager.getInstance().get(SceneManager.class).getValue(getSceneKey());
    }
}
