package cm.scene2.ui.lock;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cm.scene2.R;
import cm.scene2.receiver.TimePowerReceiver;
import cm.scene2.ui.simple.OutCommonActivity;
import cm.scene2.ui.view.SlideTextView;
import cm.scene2.ui.view.SlidingLayout;

import scene.service.SceneManager;
import scene.display.SceneController;
import scene.display.SceneControl;
import app.scene.activity.SceneActivity;
import sdk.scene.util.MemoryUtils;
import app.util.DateUtils2;

import java.util.Locale;

/**
 * Lock-screen page drawn over the wallpaper, with temperature, memory and clean shortcuts and an
 * ad container. Back never dismisses it.
 */
public class LockDrawActivity extends SceneActivity {

    public static boolean isShowing = false;
    public static boolean isDismissing = false;
    public SlidingLayout slidingLayout;
    public TextView timeView;
    public TextView dateView;
    public TextView temperatureView;
    public TextView memoryView;
    public ImageView cleanIcon;
    public FrameLayout adContainer;
    public SlideTextView slideText;
    public Handler handler = new Handler();
    public Handler delayHandler = new Handler();
    public TimePowerReceiver powerReceiver;
    public SceneControl lockManager;

    public static void refreshInfo(LockDrawActivity mainActivity) {
        mainActivity.updateTimeAndDate();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_lock_draw;
    }

    @Override
    public void bindPage(String pageId) {
        closeOnBack = false;
        lockManager = SceneManager.getInstance().getService(SceneControl.class);
        lockManager.setActivity(this);

        setupClickListeners();
        // The window background becomes the wallpaper. It falls back to black only when reading
        // the wallpaper throws; a null drawable leaves the background unchanged.
        setWallpaperBackground();

        isShowing = true;
        isDismissing = false;

        // Unlocking finishes the page. Releasing the receiver and handlers happens in onDestroy.
        slidingLayout.setFinishListener(this::finish);

        // Shared receiver instance, registered with this activity and unregistered in onDestroy.
        powerReceiver = TimePowerReceiver.getInstance();
        powerReceiver.register(this, new TimePowerReceiver.Listener() {
            @Override
            public void onTemperature(int temp) {
                // Whole degrees with a Celsius sign, e.g. 38 becomes "38℃".
                temperatureView.setText(String.format(Locale.CHINA, "%d℃", temp));
            }

            @Override
            public void onTimeTick() {
                refreshInfo(LockDrawActivity.this);
            }

            // Power changes are not shown on this page.
            @Override
            public void onPowerChanged(boolean flag1, int flag2) {
            }
        });

        updateTimeAndDate();
        // Same percentage as the time text's neighbours, e.g. a usage of 0.41 becomes "41%".
        memoryView.setText(String.format(Locale.CANADA, "%d%%", (int) (100 * MemoryUtils.getMemoryUsage(this))));
    }

    @Override
    public void onBeforeSceneLoad() {
        slidingLayout = findViewById(R.id.layout_slide);
        timeView = findViewById(R.id.tv_time);
        dateView = findViewById(R.id.tv_date);
        temperatureView = findViewById(R.id.tv_temperature);
        memoryView = findViewById(R.id.tv_memory);
        cleanIcon = findViewById(R.id.iv_clean);
        adContainer = findViewById(R.id.fl_ad);
        slideText = findViewById(R.id.tv_slide);
    }

    @Override
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public boolean shouldApplyPadding() {
        return false;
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

    private void setupClickListeners() {
        timeView.setOnClickListener(v -> {
            startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
        });

        // Each shortcut opens OutCommonActivity with its own scene key: cooling, accelerate or
        // clear.
        findViewById(R.id.ll_temperature).setOnClickListener(v -> OutCommonActivity.start(this, "cooling", "active", null));
        findViewById(R.id.ll_memory).setOnClickListener(v -> OutCommonActivity.start(this, "accelerate", "active", null));
        findViewById(R.id.ll_clean).setOnClickListener(v -> OutCommonActivity.start(this, "clear", "active", null));
    }

    private void updateTimeAndDate() {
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
     * Rearmed on start and restart, and cancelled on stop. SceneController.enabled becomes false
     * only after one uninterrupted second in the started state.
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
    public void onDestroy() {
        // Cleanup runs after the base onDestroy. An exception in any step ends the remaining steps
        // without reporting.
        super.onDestroy();
        try {
            lockManager.onActivityDestroyed(this);
            isShowing = false;
            powerReceiver.unregister(this);
            handler.removeCallbacksAndMessages(null);
            cancelCallbacks();
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onRestart() {
        super.onRestart();
        resetHandlingDelayed();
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
}
