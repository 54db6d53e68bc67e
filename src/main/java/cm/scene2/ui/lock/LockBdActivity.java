package cm.scene2.ui.lock;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cm.scene2.R;
import cm.scene2.ui.simple.BaiduNewsFragment;
import cm.scene2.ui.view.SlideTextView;
import cm.scene2.ui.view.SlidingLayout;

import com.airbnb.lottie.LottieAnimationView;

import scene.service.SceneManager;
import ad.feed.AdViewHost;
import ad.feed.TimePowerController;
import ad.feed.TimePowerListener;
import scene.display.SceneController;
import scene.display.SceneControl;
import app.scene.activity.SceneActivity;
import app.lib.util.Logger;
import app.stats.SceneStats;
import sdk.scene.util.MemoryUtils;
import app.util.DateUtils2;

import java.util.Locale;

/**
 * Lock-screen page that shows a news fragment, an optional ad view and a battery or memory panel.
 * It can be left by sliding, home or recents, but never by back.
 */
public class LockBdActivity extends SceneActivity {

    /**
     * Static, so the current state can be read without a reference to the activity. Set in
     * bindPage and cleared in finish.
     */
    public static boolean isShowing = false;
    public static boolean isDismissing = false;
    public SlidingLayout slidingLayout;
    public TextView timeView;
    public TextView dateView;
    public LottieAnimationView temperatureView;
    public TextView memoryView;
    public ImageView cleanIcon;
    public SlideTextView slideText;
    public RelativeLayout batteryLayout;
    public RelativeLayout memoryLayout;
    public TextView chargeProgressView;
    public LinearLayout containerLayout;
    public Handler handler = new Handler();
    public Handler delayHandler = new Handler();
    public SceneControl lockManager;
    public TimePowerController adManager;

    public static void refreshInfo(LockBdActivity mActivity) {
        mActivity.updateTimeAndDate();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_lock_baidu;
    }

    @Override
    public void onBeforeSceneLoad() {
        slidingLayout = findViewById(R.id.layout_slide);
        timeView = findViewById(R.id.tv_time);
        dateView = findViewById(R.id.tv_date);
        temperatureView = findViewById(R.id.tv_temperature);
        memoryView = findViewById(R.id.tv_memory);
        cleanIcon = findViewById(R.id.iv_clean);
        slideText = findViewById(R.id.tv_slide);
        batteryLayout = findViewById(R.id.rel_battery);
        memoryLayout = findViewById(R.id.rel_memory);
        chargeProgressView = findViewById(R.id.tv_charge_progress);
        containerLayout = findViewById(R.id.ll_container);
    }

    @Override
    public void bindPage(String pageId) {
        // Back must not dismiss the lock page. onBackPressed is empty for the same reason.
        closeOnBack = false;
        lockManager = SceneManager.getInstance().getService(SceneControl.class);
        lockManager.setActivity(this);

        setupDateClick();
        setupWindowFlags();
        isShowing = true;
        isDismissing = false;

        Logger.logEvent("lock", "show", null);
        SceneStats.logLock("trigger", "trigger", getIntent().getStringExtra("trigger"));
        // Closes the page first and then records "unlock". finish also releases the ad manager and
        // both handlers.
        slidingLayout.setFinishListener(() -> {
            finish();
            SceneStats.logLock("close", "type", "unlock");
        });

        updateTimeAndDate();
        // Scales the usage fraction to a whole percent, e.g. 0.634 becomes "63%". The int cast
        // truncates rather than rounds.
        memoryView.setText(String.format(Locale.CANADA, "%d%%", (int) (100 * MemoryUtils.getMemoryUsage(this))));
        setupContent();
    }

    private void setupContent() {
        BaiduNewsFragment baiduNewsFragment = BaiduNewsFragment.newInstance(
                SceneManager.getInstance().getService(app.lifecycle.SceneManager.class).getSceneIds(),
                getIntent().getStringExtra("lock_type")
        );
        // addFragment does nothing if a fragment with this tag is already attached, so binding
        // again does not stack a second news list.
        addFragment(baiduNewsFragment, "baidu_news");

        adManager = SceneManager.getInstance().getService(TimePowerController.class);
        AdViewHost adViewHost = adManager.getViewHost();
        // The view host may be null. Then no ad is inflated, and every event falls through to the
        // battery and memory panels.
        if (adViewHost != null) {
            adViewHost.onCreate(this);
            adViewHost.inflate(getLayoutInflater(), containerLayout);
        }
        adManager.observe(this, new TimePowerListener() {
            @Override
            public void onEvent(int eventCode, int percent) {
                super.onEvent(eventCode, percent);
                // When the ad host accepts the event, it takes the space, so the battery panel and
                // charge text are hidden. memoryLayout keeps its current visibility.
                if (adViewHost != null && adViewHost.canDisplay(eventCode, percent)) {
                    batteryLayout.setVisibility(View.GONE);
                    chargeProgressView.setVisibility(View.GONE);
                } else {
                    // 1000 shows the battery panel with the progress, 1001 switches to the memory panel
                    if (eventCode == 1000) {
                        chargeProgressView.setVisibility(View.VISIBLE);
                        chargeProgressView.setText(percent + "%");
                        batteryLayout.setVisibility(View.VISIBLE);
                        memoryLayout.setVisibility(View.GONE);
                    } else if (eventCode == 1001) {
                        batteryLayout.setVisibility(View.GONE);
                        chargeProgressView.setVisibility(View.GONE);
                        memoryLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTimeUp() {
                super.onTimeUp();
                // Timer callback that keeps the clock and date current.
                refreshInfo(LockBdActivity.this);
            }
        });
        adManager.register(this);
    }

    private void setupWindowFlags() {
        int defaultColor = ResourcesCompat.getColor(getResources(), R.color.white, null);
        Window window = getWindow();
        // From API 23 the status bar is drawn white with dark icons, and content is laid out
        // beneath it. LIGHT_STATUS_BAR needs API 23, so older versions get a translucent status
        // bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(defaultColor);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    @Override
    public ViewGroup getAdContainer() {
        return null;
    }

    private void setWallpaperBackground() {
        Window window = getWindow();
        try {
            Drawable drawable = WallpaperManager.getInstance(this).getDrawable();
            if (drawable != null) {
                window.setBackgroundDrawable(drawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    private void setupDateClick() {
        // Tapping the clock opens the system date settings. Any exception from launching it is
        // ignored, so a device without that screen does not crash the lock page.
        timeView.setOnClickListener(v -> {
            try {
                startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
            } catch (Exception e) {
            }
        });
    }

    private void addFragment(Fragment fragment, String tag) {
        if (fragment == null) return;

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment existingFragment = fragmentManager.findFragmentByTag(tag);
        if (existingFragment != null && existingFragment.isAdded()) {
            return;
        }

        // Runs the add synchronously and does not throw if state has already been saved. A
        // fragment added after that point may not be restored.
        fragmentManager.beginTransaction()
                .add(R.id.fl_container, fragment, tag)
                .commitNowAllowingStateLoss();
    }

    private void updateTimeAndDate() {
        // Runs on the handler's looper, so finish can drop a pending update with
        // removeCallbacksAndMessages. An empty time or date leaves the previous text in place.
        handler.post(() -> {
            String date = DateUtils2.getDate(this);
            String time = DateUtils2.getTime();
            String week = DateUtils2.getWeek(this);

            if (timeView != null && !TextUtils.isEmpty(time)) {
                timeView.setText(time);
            }
            if (dateView != null && !TextUtils.isEmpty(date)) {
                dateView.setText(String.format("%s %s", date, week));
            }
        });
    }

    /**
     * Every start or restart rearms a one-second timer that sets SceneController.enabled to false.
     * onStop cancels it, so the flag changes only after the page stays started for a full second.
     */
    public void resetHandlingDelayed() {
        cancelCallbacks();
        delayHandler.postDelayed(() -> {
            SceneController.enabled = false;
        }, 1000);
    }

    public void cancelCallbacks() {
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void finish() {
        // The base finish runs first, then the cleanup steps. An exception in any step ends the
        // remaining steps without reporting.
        super.finish();
        try {
            lockManager.onActivityDestroyed(this);
            isShowing = false;
            handler.removeCallbacksAndMessages(null);
            // adManager is assigned in setupContent, so it is null if finish runs before binding
            // completes.
            if (adManager != null) {
                adManager.release();
                adManager.unregister(this);
            }
            cancelCallbacks();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        resetHandlingDelayed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        resetHandlingDelayed();
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelCallbacks();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void exitToHome() {
        super.exitToHome();
        // The close reason is logged after the base class has handled leaving to home.
        SceneStats.logLock("close", "type", "home");
    }

    @Override
    public void finishAfterRecents() {
        super.finishAfterRecents();
        SceneStats.logLock("close", "type", "recent");
    }

}
