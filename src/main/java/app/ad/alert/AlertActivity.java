/*
 * Base screen for alert popups. launch packs the SceneParams bean and an optional PlacementConfig
 * into an intent. onCreate restores the bean, inflates a shared frame and binds an ad placement
 * into its ad container, and subclasses put their own layout into the content slot through
 * setContentView. A tap on the action button reports once, notifies the scene listener, queues the
 * alert, fires a pending intent to the splash action, records the show time and closes, while the
 * close icon just finishes. The scene getters all read alertBean, so it has to be set before they
 * run.
 */
package app.ad.alert;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.weather.app.R;

import app.services.ServiceLocator;
import app.ads.api.AdConfigManager;

import scene.display.SceneParams;
import ad.strategy.PlacementConfig;
import app.lifecycle.SceneManager;
import app.alert.prefs.AlertPrefs;
import app.scene.activity.SceneJsonActivity;
import core.scene.utils.ActivityStarter;

import java.io.Serializable;

public abstract class AlertActivity extends SceneJsonActivity implements View.OnClickListener {

    /**
     * Starts as an empty SceneParams and is replaced only when an incoming intent carries a
     * SceneParams under "bean".
     */
    public SceneParams alertBean = new SceneParams();
    public String intentType = "pull_alert";
    /**
     * Set after the first tap so uploadData runs at most once per instance.
     */
    public boolean clicked = false;
    public Button actionButton;
    public FrameLayout adContainer;
    public FrameLayout alertContent;
    public ImageView closeButton;

    /**
     * Both are assigned in initAd, and onClick dereferences adManager, so onClick relies on initAd
     * having run first.
     */
    public SceneManager adManager;
    public AdConfigManager adLoader;

    /**
     * Starts page with the scene bean and the ad item through ActivityStarter (which adds
     * FLAG_ACTIVITY_NEW_TASK for a non-Activity context). Does nothing on a null context.
     */
    protected static void launch(Context context, Class<? extends AlertActivity> page, SceneParams bean, PlacementConfig item) {
        if (context == null) {
            return;
        }
        Intent i = new Intent(context, page);
        i.putExtra("bean", bean);
        if (item != null) {
            i.putExtra("item", item);
        }
        SceneJsonActivity.reported = true;
        ActivityStarter.start(context, i);
    }

    /**
     * Leaves alertBean unchanged when the extra is absent or of another type; deserialization
     * failures are only printed.
     */
    private void readBeanFromIntent(Intent intent) {
        try {
            Serializable bean = intent.getSerializableExtra("bean");
            if (bean instanceof SceneParams) {
                alertBean = (SceneParams) bean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        readBeanFromIntent(intent);
        super.onNewIntent(intent);
        initAd();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the scene getters already return this alert's values while
        // the base class sets up.
        readBeanFromIntent(getIntent());
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // 被系统恢复时直接关闭
            this.finish();
            return;
        }

        // Calls the superclass directly because this class overrides setContentView to inflate
        // into alertContent, which is still null at this point.
        super.setContentView(R.layout.layout_app_alert);
        alertContent = (FrameLayout) findViewById(R.id.alert_content);
        actionButton = (Button) findViewById(R.id.bt_action);
        adContainer = (FrameLayout) findViewById(R.id.ad_container);

        closeButton = (ImageView) findViewById(R.id.iv_close);
        actionButton.setOnClickListener(this);

        // Runs only after the views are found, since the placement is bound into adContainer.
        initAd();

        closeButton.setVisibility(View.VISIBLE);
        // Closing this way finishes without reporting, notifying the listener or recording a show
        // time.
        closeButton.setOnClickListener(v -> {
            AlertActivity.this.finish();
        });
    }

    /**
     * Also called from onNewIntent, so the placement is rebound with the ad key of the new bean.
     */
    private void initAd() {
        adManager = scene.service.SceneManager.getInstance().get(SceneManager.class);

        adLoader = ServiceLocator.getInstance().get(AdConfigManager.class);
        adLoader.bindPlacement(getAdKey(), adContainer);
    }

    @Override
    public void setContentView(int layoutResID) {
        getLayoutInflater().inflate(layoutResID, alertContent);
    }

    public void setActionText(String text) {
        if (actionButton != null) {
            actionButton.setText(text);
        }
    }

    /**
     * Reads the "item" extra from the activity's intent and returns null when launch was given no
     * item.
     */
    @Override
    public PlacementConfig getSceneData() {
        Intent intent = getIntent();
        Serializable item = intent.getSerializableExtra("item");
        if (item instanceof PlacementConfig) {
            return (PlacementConfig) item;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Any exception, including a cancelled pending intent, skips the remaining steps, and the
        // finally block finishes the page in every case.
        try {
            if (!clicked) {
                uploadData();
            }

            if (adManager.getSceneListener() != null) {
                adManager.getSceneListener().onClick(alertBean);
            }
            clicked = true;

            Intent intent = new Intent();
            intent.setAction(this.getPackageName() + ".action.splash");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("intent_extra_type", getSceneType());
            intent.putExtra("intent_extra_scene", getSceneKey());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_UPDATE_CURRENT with the fixed request code 666 overwrites the extras of any
            // earlier pending intent that uses the same code.
            // The app takes the alert from this queue once the splash has opened it.
            app.core.ComponentRegistry.getInstance().get(app.core.alert.AlertQueue.class).enqueue(alertBean);
            // The bean is queued before the send, so it is already in the queue when the splash
            // starts.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 666, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntent.send();

            // Stores the click time under the scene key; it is recorded only when the send above
            // did not throw.
            scene.service.SceneManager.getInstance()
                    .get(AlertPrefs.class)
                    .setLastShowAlertTime(this.getSceneKey(), System.currentTimeMillis());
        } catch (Exception e) {
            // ignored
        } finally {
            finish();
        }
    }

    @Override
    public String getSceneType() {
        return intentType;
    }

    @Override
    public String getSceneKey() {
        return alertBean.scene;
    }

    @Override
    public int getSceneId() {
        return alertBean.count;
    }

    @Override
    public String getPageKey() {
        return alertBean.trigger;
    }

    @Override
    public String getAdKey() {
        SceneManager adManager
                = scene.service.SceneManager.getInstance().get(SceneManager.class);
        String adKey = adManager.getValue(getSceneKey());
        return adKey;
    }
}
