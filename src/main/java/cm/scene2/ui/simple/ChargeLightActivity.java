/*
 * Shows the charge screen for the page_charge scene. start closes any discharge screen with the
 * close_discharge broadcast, then launches this activity with the scene key and item. bindPage
 * finds the views, logs a show event, registers a receiver that finishes on close_charge, and runs
 * initContent. initContent stores the connect time and a randomly picked status under
 * power_connect_time and power_state, which DisChargeActivity later reads. It keeps battery level
 * and elapsed time updated from TimePowerReceiver callbacks. Tapping the charge area moves on to
 * DisChargeActivity or the app's splash action and finishes the whole affinity.
 */
package cm.scene2.ui.simple;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.scene2.R;
import cm.scene2.receiver.TimePowerReceiver;

import app.services.ServiceLocator;
import app.util2.NetworkUtil;
import ad.strategy.PlacementConfig;
import app.lifecycle.SceneManager;
import app.scene.activity.SceneActivity;
import core.scene.utils.ActivityStarter;
import app.stats.SceneStats;
import core.scene.utils.StatusBarHelper;
import app.util.DateUtils2;

/**
 * 充电防护
 */
public class ChargeLightActivity extends SceneActivity {

    private TextView numView, stateView, timeView;
    private LinearLayout chargeLayout;
    private ImageView closeView;
    private TimePowerReceiver powerReceiver;
    private FinishBroadcast finishReceiver;
    private FrameLayout adContainer;

    public static void start(Context ctx, PlacementConfig item) {
        // Sent first so an open DisChargeActivity, which finishes on close_discharge, goes away
        // before this screen appears.
        ctx.sendBroadcast(new Intent("close_discharge"));
        Intent intent = new Intent(ctx, ChargeLightActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Brings an existing instance of this activity to the front instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("scene_key", "page_charge");
        intent.putExtra("scene_item", item);
        ActivityStarter.start(ctx, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Either receiver may be null if bindPage never ran. The unregister is wrapped because
        // unregistering a receiver that never registered throws.
        if (powerReceiver != null) powerReceiver.unregister(this);
        if (finishReceiver != null) {
            try {
                unregisterReceiver(finishReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Listens for close_charge, which DisChargeActivity.start sends, so opening the discharge
     * screen closes this one.
     */
    public class FinishBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_charge;
    }

    private void initContent() {
        closeView.setVisibility(View.VISIBLE);
        closeView.setOnClickListener((View.OnClickListener) clickedView -> {
            reportExit("close");
            finish();
        });
        // Stores the fast-charge status for the next screen. It then opens DisChargeActivity in
        // charging mode when the scene manager is enabled, otherwise the app's splash action with
        // CLEAR_TASK.
        chargeLayout.setOnClickListener((View.OnClickListener) clickedView -> {
            SceneStats.logClick(sceneKey, adReady, "button");
            SceneStats.logCharge("click", "in");
            NetworkUtil.putString("power_state", "快速");
            if (scene.service.SceneManager.getInstance().get(SceneManager.class).isEnabled()) {
                DisChargeActivity.start(this, true, getSceneItem());
            } else {
                try {
                    Intent intent = new Intent();
                    intent.setAction(getPackageName() + ".action.splash");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // A failure to start, such as no activity handling the action, is ignored, and
                    // finishAffinity still runs.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("intent_extra_scene", "page_charge");
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
            // Runs on both paths, closing this activity and every activity below it with the same
            // affinity.
            finishAffinity();
        });
        // Restarts the charge timer each time the page binds; a later power-connected event stamps
        // it again.
        NetworkUtil.putLong("power_connect_time", System.currentTimeMillis());

        //设置充电状态
        int random = (int) (Math.random() * 100) % 2;
        // Math.random() * 100 is cast to 0..99, then % 2 gives 0 or 1. For example, 0.374 becomes
        // 37 and then 1, which picks the second label with red text; 0 picks the first with dark
        // grey.
        NetworkUtil.putString("power_state", random == 0 ? "正常" : "缓慢");
        if (stateView != null){
            stateView.setText(random == 0 ? "正常" : "缓慢");
            stateView.setTextColor(Color.parseColor(random == 0 ? "#333333" : "#ff2424"));
        }

        // Shared receiver instance; onDestroy unregisters this activity from it.
        powerReceiver = TimePowerReceiver.getInstance();
        powerReceiver.register(this, new TimePowerReceiver.PowerCallback() {
            @Override
            public void onPowerConnected() {
                super.onPowerConnected();
                NetworkUtil.putLong("power_connect_time", System.currentTimeMillis());
            }

            @Override
            public void onBatteryChanged(boolean isCharging, int level) {
                super.onBatteryChanged(isCharging, level);
                if (numView != null) numView.setText(String.valueOf(level) + "%");
            }

            @Override
            public void onTimeTick() {
                super.onTimeTick();
                // A missing stamp reads as 0. Otherwise the elapsed value is now minus the stamp;
                // for example, a stamp 90000 ms old passes 90000 to formatDuration.
                long beginTime = NetworkUtil.getLong("power_connect_time", 0);
                if (timeView != null) timeView.setText(DateUtils2.formatDuration(System.currentTimeMillis() - beginTime));
            }
        });
    }



    @Override
    public void bindPage(String s) {
        StatusBarHelper.setStatusBarColor(this, R.color.power_bg_color);
        numView = findViewById(R.id.tv_num);
        stateView = findViewById(R.id.tv_state);
        chargeLayout = findViewById(R.id.lin_charge);
        closeView = findViewById(R.id.iv_close);
        timeView = findViewById(R.id.tv_time);
        adContainer = findViewById(R.id.fl_ad);
        SceneStats.logCharge("show", "in");

        finishReceiver = new FinishBroadcast();
        try {
            // A registration failure is printed and the page still binds; the
            // finish-on-close_charge behaviour is then lost.
            registerReceiver(finishReceiver, new IntentFilter("close_charge"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        initContent();
    }
}
