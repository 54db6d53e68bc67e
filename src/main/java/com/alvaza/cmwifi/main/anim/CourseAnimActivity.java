package com.alvaza.cmwifi.main.anim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.bean.NetworkBoostBean;
import com.alvaza.cmwifi.main.result.CompletePageActivityOld;
import com.alvaza.cmwifi.main.result.DeviceListActivity;

import java.util.ArrayList;
import java.util.List;

import app.ads.api.AdConfigManager;
import app.services.ServiceLocator;
import app.speed.CacheCleanResult;
import app.speed.SpeedMonitor;
import app.task2.TaskPolicy;
import app.ui.binding.CourseAnimBinding;
import app.util2.WifiUtils;
import kotlin.Unit;
import lib.ui.BaseAppActivity;

/**
 * The animation shown while a job runs: clean (0), phone boost (1), cool (2), battery (3),
 * network boost (11), boost after connecting to a Wi-Fi (12), speed test (13), devices (14) and
 * mobile network boost (15). The network types tick off the NetworkBoostLayout steps one by one,
 * the others play the Lottie scan: the speed test while it measures (CacheCleanResult), the
 * devices while the neighbour table is read. At the end the run time of the type is saved, then
 * the result ad page opens, or the result page when no ad could be shown (for the devices: their
 * list, with the number read).
 */
public class CourseAnimActivity extends BaseAppActivity {

    public static final int TYPE_CLEAN = 0;
    public static final int TYPE_BOOST = 1;
    public static final int TYPE_COOL = 2;
    public static final int TYPE_BATTERY = 3;
    public static final int TYPE_NETWORK = 11;
    public static final int TYPE_WIFI_CONNECTED = 12;
    public static final int TYPE_SPEED = 13;
    public static final int TYPE_DEVICES = 14;
    public static final int TYPE_MOBILE = 15;

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_SIZE = "size";
    public static final String EXTRA_FLAG = "flag";
    public static final String EXTRA_FROM = "from";

    /** How long each network boost step and the whole Lottie run take. */
    public static final long STEP_MS = 800L;
    public static final long ANIM_MS = 3000L;

    public static void start(Context context, int type, String from) {
        context.startActivity(createIntent(context, type, from));
    }

    public static void startWithSize(Context context, int type, String size, String from) {
        Intent intent = createIntent(context, type, from);
        intent.putExtra(EXTRA_SIZE, size);
        context.startActivity(intent);
    }

    public static void startWithFlag(Context context, int type, boolean flag, String from) {
        Intent intent = createIntent(context, type, from);
        intent.putExtra(EXTRA_FLAG, flag);
        context.startActivity(intent);
    }

    /** The clean screen's entry: the size text is shown while cleaning, the tag is the source. */
    public static void launch(Context context, int type, String sizeText, String tag) {
        startWithSize(context, type, sizeText, tag);
    }

    private static Intent createIntent(Context context, int type, String from) {
        Intent intent = new Intent(context, CourseAnimActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_FROM, from);
        // Callers outside an activity (a view's context, the application) need a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public CourseAnimBinding binding;
    public int type;
    public String from;
    public boolean adShown;
    public boolean animEnded;
    private int step;
    private int deviceCount;
    private CacheCleanResult speedTest;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CourseAnimBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        type = intent.getIntExtra(EXTRA_TYPE, TYPE_NETWORK);
        from = intent.getStringExtra(EXTRA_FROM);
        binding.myToolbar.setTitle(getString(titleOf(type)));
        binding.myToolbar.setOnClickCloseListener(v -> finish());

        if (isNetworkType(type)) {
            binding.lottieScan.setVisibility(View.GONE);
            binding.networkBoostLayout.setVisibility(View.VISIBLE);
            String name = type == TYPE_MOBILE ? getString(R.string.course_mobile_network) : WifiUtils.getConnectedSsid();
            binding.networkBoostLayout.setup(getString(R.string.course_title_network), name, networkSteps());
            binding.tvAnimHint.setText(R.string.course_hint_running);
            handler.postDelayed(this::nextStep, STEP_MS);
        } else {
            binding.networkBoostLayout.setVisibility(View.GONE);
            String size = intent.getStringExtra(EXTRA_SIZE);
            if (type == TYPE_CLEAN && size != null) {
                binding.tvAnimHint.setText(getString(R.string.course_hint_clean, size));
            } else if (type == TYPE_BATTERY && intent.getBooleanExtra(EXTRA_FLAG, false)) {
                binding.tvAnimHint.setText(R.string.course_hint_charge);
            } else {
                binding.tvAnimHint.setText(R.string.course_hint_running);
            }
            binding.lottieScan.setRepeatCount(LottieDrawable.INFINITE);
            binding.lottieScan.playAnimation();
            if (type == TYPE_SPEED) {
                startSpeedTest();
            } else if (type == TYPE_DEVICES) {
                WifiUtils.INSTANCE.getWifiConnectDevices(devices -> {
                    deviceCount = devices.size();
                    handler.postDelayed(this::onAnimEnd, ANIM_MS);
                    return Unit.INSTANCE;
                });
            } else {
                handler.postDelayed(this::onAnimEnd, ANIM_MS);
            }
        }
    }

    /** The speed test's readings show in the hint; it ends with its top speed, or with no host (pause). */
    private void startSpeedTest() {
        speedTest = ServiceLocator.getInstance().get(CacheCleanResult.class);
        speedTest.addListener(new SpeedMonitor() {
            @Override public void start() { }
            @Override public void stop() { }
            @Override public void reset() { }
            @Override public void pause() { onAnimEnd(); }
            @Override public void setUploadSpeed(double s) { showSpeed(s); }
            @Override public void setCurrentSpeed(double s) { showSpeed(s); }
            @Override public void setMaxSpeed(double s) {
                showSpeed(s);
                onAnimEnd();
            }
        }, this);
        speedTest.start();
    }

    private void showSpeed(double kbs) {
        binding.tvAnimHint.setText(getString(R.string.course_hint_speed, kbs));
    }

    private void nextStep() {
        if (binding.networkBoostLayout.finishStep(step++)) {
            handler.postDelayed(this::nextStep, STEP_MS);
        } else {
            onAnimEnd();
        }
    }

    /** The run is over: its time starts the type's cooldown, then the result ad or page. */
    public void onAnimEnd() {
        if (animEnded) return;
        animEnded = true;
        binding.lottieScan.cancelAnimation();
        TaskPolicy policy = ServiceLocator.getInstance().get(TaskPolicy.class);
        if (policy != null) policy.saveRunTime(type);
        AdConfigManager adManager = ServiceLocator.getInstance().get(AdConfigManager.class);
        adShown = adManager != null && adManager.openAdPage(this, "page_ad_result", "complete");
        if (!adShown) {
            openResult();
        }
    }

    private void openResult() {
        if (type == TYPE_DEVICES) {
            DeviceListActivity.Companion.start(this, deviceCount);
        } else {
            CompletePageActivityOld.launch(this, type, from);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the result ad page: go on to the result page.
        if (adShown) {
            adShown = false;
            openResult();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (speedTest != null && !speedTest.isStopped()) speedTest.stop();
        super.onDestroy();
    }

    public static boolean isNetworkType(int type) {
        return type == TYPE_NETWORK || type == TYPE_WIFI_CONNECTED || type == TYPE_MOBILE;
    }

    private static int titleOf(int type) {
        switch (type) {
            case TYPE_CLEAN:
                return R.string.clean_text;
            case TYPE_BOOST:
                return R.string.boost_text;
            case TYPE_COOL:
                return R.string.course_title_cool;
            case TYPE_BATTERY:
                return R.string.course_title_battery;
            case TYPE_SPEED:
                return R.string.card_speed_title;
            case TYPE_DEVICES:
                return R.string.card_devices_title;
            default:
                return R.string.course_title_network;
        }
    }

    private List<NetworkBoostBean> networkSteps() {
        String[] titles = getResources().getStringArray(R.array.network_boost_titles);
        String[] subtitles = getResources().getStringArray(R.array.network_boost_subtitles);
        List<NetworkBoostBean> steps = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            steps.add(new NetworkBoostBean(R.drawable.ic_wifi_boosting, titles[i], subtitles[i]));
        }
        return steps;
    }
}
