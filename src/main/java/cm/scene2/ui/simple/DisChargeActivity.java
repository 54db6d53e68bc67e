/*
 * Shows the charging or charge-finished screen. start routes to DisChargeActivity2 when the lock
 * mode is draw. Otherwise it sends close_charge so any charge screen finishes, then launches this
 * activity with the charging flag, scene key and item. bindPage reads the flag, finds the views,
 * wires the close button and registers a receiver that finishes on close_discharge. onStart uses
 * those views to show the clock, date, and the elapsed time and status the charge screens stored.
 * It applies the flag through updateViews and registers TimePowerReceiver callbacks that swap
 * between the charging animation and the finished panel and update level, progress and clock.
 */
package cm.scene2.ui.simple;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.scene2.R;
import cm.scene2.receiver.TimePowerReceiver;

import com.airbnb.lottie.LottieAnimationView;

import app.services.ServiceLocator;
import lib.base.utils.DisplayUtils;
import app.util2.NetworkUtil;
import scene.display.SceneControl;
import ad.strategy.PlacementConfig;
import app.scene.activity.SceneActivity;
import core.scene.utils.ActivityStarter;
import app.stats.SceneStats;
import core.scene.utils.StatusBarHelper;
import app.util.DateUtils2;

/**
 * 拔出充电
 */
public class DisChargeActivity extends SceneActivity {

    private LinearLayout midLayout, topLayout;

    private ImageView closeView;
    private TextView timeView, dataView,stateView, chargeTimeView, chargeStateView,percentView;

    private TimePowerReceiver powerReceiver;
    private FinishBroadcast finishReceiver;
    /**
     * Set only from the intent extra in bindPage. Power callbacks change the views directly and
     * leave this field alone, so the next onStart's updateViews restores the launch state.
     */
    private boolean isCharging = false;

    private LottieAnimationView chargeAnimView;
    private FrameLayout adContainer,finishView;

    private RelativeLayout bgLayout;
    private TextView progressView;

    /**
     * Intent extra key for the boolean charging flag that start writes and bindPage reads.
     */
    public static final String CHARGE_TYPE_EXTRA = "charge_type";

    public static void start(Context ctx, boolean isCharging, PlacementConfig item) {
        // Draw lock mode hands the whole launch, flag and item included, to DisChargeActivity2.
        if (TextUtils.equals(scene.service.SceneManager.getInstance().get(SceneControl.class).getLockMode(),"draw")){
            DisChargeActivity2.start(ctx,isCharging,item);
        }else {
            // Sent first so an open ChargeLightActivity, which finishes on close_charge, closes
            // before this screen appears.
            ctx.sendBroadcast(new Intent("close_charge"));
            Intent intent = new Intent(ctx, DisChargeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(CHARGE_TYPE_EXTRA, isCharging);
            intent.putExtra("scene_key", "page_charge");
            intent.putExtra("scene_item", item);
            ActivityStarter.start(ctx, intent);
        }
    }

    /**
     * Charging shows the animation and hides the finished panel; not charging does the reverse. It
     * needs bindPage to have found all three views.
     */
    public void updateViews() {
        if (isCharging) {
            finishView.setVisibility(View.GONE);
            chargeAnimView.setVisibility(View.VISIBLE);
            stateView.setText("快速充电中...");
        } else {
            finishView.setVisibility(View.VISIBLE);
            chargeAnimView.setVisibility(View.GONE);
            stateView.setText("已结束充电");
        }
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

    @Override
    public void onStart() {
        super.onStart();
        // Read once per onStart and captured by onTimeTick, so a new stamp written later is seen
        // only on the next onStart. A missing stamp reads as 0.
        long chargeTimeLong = NetworkUtil.getLong("power_connect_time", 0);
        long nowTime = System.currentTimeMillis();
        timeView.setText(DateUtils2.formatTime(nowTime));
        dataView.setText(DateUtils2.formatDate(System.currentTimeMillis()));
        if (chargeTimeView != null){
            chargeTimeView.setText(DateUtils2.formatDuration(System.currentTimeMillis() - chargeTimeLong));
        }
        if (chargeStateView != null){
            // Falls back to the default label when no charge screen has stored a status.
            chargeStateView.setText(NetworkUtil.getString("power_state", "正常"));
        }
        updateViews();
        // Registration happens on every onStart, against the shared instance that onDestroy
        // unregisters.
        powerReceiver = TimePowerReceiver.getInstance();
        powerReceiver.register(this, new TimePowerReceiver.PowerCallback() {

            @Override
            public void onStatusChanged(int status) {
                super.onStatusChanged(status);

            }

            @Override
            public void onPowerConnected() {
                super.onPowerConnected();
                if (stateView != null) stateView.setText("快速充电中...");
                if (finishView != null && chargeAnimView != null) {
                    finishView.setVisibility(View.GONE);
                    chargeAnimView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPowerDisconnected() {
                super.onPowerDisconnected();
                if (stateView != null) stateView.setText("已结束充电");
                if (finishView != null && chargeAnimView != null) {
                    finishView.setVisibility(View.VISIBLE);
                    chargeAnimView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onBatteryChanged(boolean isCharging, int level) {
                super.onBatteryChanged(isCharging, level);
                // While charging, only the percentage text changes. The finished panel's text and
                // bar follow the level only when not charging.
                if (isCharging) {
                    if (percentView != null) percentView.setText(String.valueOf(level) + "%");
                } else {
                    if (percentView != null) percentView.setText(String.valueOf(level) + "%");
                    if (progressView != null) progressView.setText(String.valueOf(level) + "%");
                    if (finishView != null){
                        // Scales a 125dp track by the level. For example, level 40 at density 3
                        // gives 375px * 0.4 = 150px.
                        int progressWidth = (int)(DisplayUtils.dp2px(DisChargeActivity.this,125f) * ( level * 1.0 / 100));
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bgLayout.getLayoutParams();
                        layoutParams.width = progressWidth;
                        bgLayout.setLayoutParams(layoutParams);
                    }
                }
            }

            @Override
            public void onTimeTick() {
                super.onTimeTick();
                // Stops early if the views were never found.
                if (timeView == null) return;
                long nowTime = System.currentTimeMillis();
                timeView.setText(DateUtils2.formatTime(nowTime));
                if (chargeTimeView != null){
                    chargeTimeView.setText(DateUtils2.formatDuration(System.currentTimeMillis() - chargeTimeLong));
                }
            }
        });
    }

    /**
     * Finishes this screen on close_discharge, which the charge screens' start methods send.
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
        return R.layout.activity_out_discharge;
    }

    @Override
    public void bindPage(String s) {
        StatusBarHelper.setStatusBarColor(this, R.color.power_bg_color);
        if (getIntent() != null) {
            // Defaults to not charging when the extra is absent.
            isCharging = getIntent().getBooleanExtra(CHARGE_TYPE_EXTRA, false);
        }
        closeView = findViewById(R.id.iv_close);
        timeView = findViewById(R.id.tv_time);
        dataView = findViewById(R.id.tv_data);
        chargeAnimView = findViewById(R.id.lottie_charge);
        stateView = findViewById(R.id.tv_state);
        topLayout = findViewById(R.id.lin_top);
        percentView = findViewById(R.id.tv_num);
        chargeTimeView = findViewById(R.id.tv_charge_time);
        chargeStateView = findViewById(R.id.tv_charge_state);
        midLayout = findViewById(R.id.lin_mid);
        adContainer = findViewById(R.id.fl_ad);
        finishView = findViewById(R.id.rel_finish_view);
        bgLayout = findViewById(R.id.view_bg);
        progressView = findViewById(R.id.tv_charge_progress);

        closeView.setVisibility(View.VISIBLE);
        closeView.setOnClickListener((View.OnClickListener) clickedView -> {
            reportExit("close");
            finish();
        });
        finishReceiver = new FinishBroadcast();
        try {
            registerReceiver(finishReceiver, new IntentFilter("close_discharge"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs change for a launch in charging mode and out otherwise.
        SceneStats.logCharge("show", isCharging ? "change" : "out");
    }
}
