/*
 * Full-screen lock page that shows the clock, date, memory use and charging state above a tabbed
 * news feed, and closes itself when the user slides it away. onBeforeSceneLoad finds the views,
 * then bindPage wires the slide gesture, fills the time and memory text and calls setupPages,
 * which builds one feed page per scene id and subscribes to the time/power controller. That
 * controller's events switch between the battery and memory panels, and its time-up callback
 * refreshes the clock. The static flags lockActive and lockDismissed can be read by other code,
 * and onDestroy releases the controller and drops pending handler work.
 */
package cm.scene2.ui.lock;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cm.scene2.R;
import cm.scene2.ui.simple.BaiduNewsChildFragment;
import cm.scene2.ui.view.SlideTextView;
import cm.scene2.ui.view.SlidingLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import app.services.ServiceLocator;
import app.contract.Scheduler;
import app.lib.util.Logger;
import scene.service.SceneManager;
import ad.feed.AdViewHost;
import ad.feed.TimePowerController;
import ad.feed.TimePowerListener;

import scene.display.SceneControl;
import scene.display.SceneController;
import app.scene.activity.SceneActivity;
import sdk.scene.util.MemoryUtils;
import sdk.scene.utils.ChannelNames;
import core.scene.utils.ActivityStarter;
import app.util.DateUtils2;

import java.util.Calendar;
import java.util.Locale;

// 使用百度信息流
public class NewBaiduLockActivity extends SceneActivity {

    /**
     * Set true when a page is bound and false in onDestroy; it is static, so it can be read
     * without an instance.
     */
    public static boolean lockActive;
    /**
     * Reset to false each time a page is bound.
     */
    public static boolean lockDismissed;

    public SlidingLayout slidingLayout;
    public TextView timeText;
    public TextView dateText;
    public LottieAnimationView temperatureView;
    public TextView memoryText;
    public ImageView cleanIcon;
    public SlideTextView slideText;

    public RelativeLayout batteryLayout;

    public RelativeLayout memoryLayout;

    public TextView chargeProgressText;
    public LinearLayout container;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Scene ids from the lifecycle service; each id becomes one tab and one feed page, so the
     * array length is the adapter's page count.
     */
    public int[] channelIds;
    public SceneControl sceneManager;
    /**
     * Time/power controller obtained in setupPages; it stays null until then, which is why
     * onDestroy checks it.
     */
    public TimePowerController lockManager;
    /**
     * Reused by getCalendar, so a clock refresh does not allocate a new instance each time.
     */
    public Calendar calendar;
    public LinearLayout headerLayout;

    public final int delayMs = 1500;

    /**
     * Static bridge that the listener's onTimeUp uses to reach updateTimeAndDate, which posts the
     * actual update to postHandler.
     */
    private static void refreshTime(NewBaiduLockActivity thiz) {
        thiz.updateTimeAndDate();
    }

    /**
     * Creates the calendar lazily, then resets it to the current time on every call, so callers
     * always read fresh fields.
     */
    private Calendar getCalendar() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar;
    }

    /**
     * hideHandler holds the delayed SceneController reset from clearDelayedFlag, and postHandler
     * runs clock updates; both bind to the looper of the thread that constructs the activity.
     */
    public Handler hideHandler = new Handler();
    public Handler postHandler = new Handler();

    @Override
    public int getLayoutRes() {
        return R.layout.activity_new_baidu_lock;
    }

    @Override
    public void onBeforeSceneLoad() {

        slidingLayout = findViewById(R.id.layout_slide);
        timeText = findViewById(R.id.tv_time);
        dateText = findViewById(R.id.tv_date);
        temperatureView = findViewById(R.id.tv_temperature);

        memoryText = findViewById(R.id.tv_memory);
        cleanIcon = findViewById(R.id.iv_clean);

        slideText = findViewById(R.id.tv_slide);

        batteryLayout = findViewById(R.id.rel_battery);
        memoryLayout = findViewById(R.id.rel_memory);
        chargeProgressText = findViewById(R.id.tv_charge_progress);
        container = findViewById(R.id.ll_container);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);

        headerLayout = findViewById(R.id.ll_header);
    }

    @Override
    public void bindPage(String id) {
        closeOnBack = false;

        // Registers this activity with the scene service, which onDestroy later informs through
        // onActivityDestroyed.
        sceneManager = SceneManager.getInstance().getService(SceneControl.class);
        sceneManager.setActivity(this);
        bindDateClick();

        setupStatusBar();

        lockActive = true;
        lockDismissed = false;

        Logger.logEvent("lock", "show", null);

        // A completed slide finishes the activity; with back presses swallowed, this is how the
        // page closes itself.
        slidingLayout.setFinishListener(() -> finish());
        // The slide counts as complete only once the slide text's left edge, offset by the
        // layout's horizontal scroll, reaches the layout width. Example: width 1080, left 40 and
        // scrollX -1040 give 40 - (-1040) = 1080, which passes; at scrollX -500 the result is 540,
        // which fails.
        slidingLayout.setSlideCondition(() -> {
            int width = slidingLayout.getMeasuredWidth();
            int leftPair = slideText.getLeft() - slidingLayout.getScrollX();
            Logger.log("lock", leftPair + "," + width);
            if (leftPair >= width) {
                return true;
            }
            return false;
        });

        // Fills the clock and date immediately instead of waiting for the first time-up event.
        updateTimeAndDate();
        // The memory usage is scaled by 100 and truncated, so 0.876 shows "87%". The "%%" emits a literal
        // percent sign.
        memoryText.setText(String.format(Locale.CHINA, "%d%%", ((int) (MemoryUtils.getMemoryUsage(this) * 100))));

        setupPages();
    }

    /**
     * Builds the pager from the scene ids, attaches the optional ad view host, and subscribes a
     * listener to the time/power controller. onDestroy undoes the subscription through release and
     * unregister.
     */
    private void setupPages() {
        SceneManager sceneManager = SceneManager.getInstance();
        app.lifecycle.SceneManager scheduler = sceneManager.getService(app.lifecycle.SceneManager.class);
        channelIds = scheduler.getSceneIds();
        FragmentManager fragmentManager = getSupportFragmentManager();
        viewPager.setAdapter(new LockPagerAdapter(fragmentManager));
        // Keeps up to ten pages on each side of the current one alive. Because the adapter uses
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed, so each feed
        // sets itself up only when first shown.
        viewPager.setOffscreenPageLimit(10);
        tabLayout.setupWithViewPager(viewPager);

        lockManager = sceneManager.getService(TimePowerController.class);

        // The host may be null; in that case no ad view is inflated and the listener relies on the
        // type checks alone.
        AdViewHost viewHost = lockManager.getViewHost();

        if (viewHost != null) {
            viewHost.onCreate(this);
            viewHost.inflate(getLayoutInflater(), container);
        }

        TimePowerListener timePowerListener = new TimePowerListener() {

            @Override
            public void onEvent(int type, int value) {
                super.onEvent(type, value);
                // 1000: charging progress, 1001: memory state
                if (viewHost != null && viewHost.canDisplay(type, value)) {
                    // When the host accepts the event, the battery panel and its text are hidden
                    // and the memory panel is left as it is.
                    batteryLayout.setVisibility(View.GONE);
                    chargeProgressText.setVisibility(View.GONE);
                } else if (type == 1000) {
                    // Charging event: the value is shown as a percent, so 85 becomes "85%", and
                    // the battery panel replaces the memory panel.
                    chargeProgressText.setVisibility(View.VISIBLE);
                    chargeProgressText.setText(value + "%");

                    batteryLayout.setVisibility(View.VISIBLE);

                    memoryLayout.setVisibility(View.GONE);


                } else if (type == 1001) {
                    // Memory event: the battery panel and text are hidden and the memory panel is
                    // shown; the value itself is not used.
                    batteryLayout.setVisibility(View.GONE);
                    chargeProgressText.setVisibility(View.GONE);

                    memoryLayout.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onTimeUp() {
                super.onTimeUp();
                // Each time-up tick refreshes the clock, the date and the day/night header.
                NewBaiduLockActivity.refreshTime(NewBaiduLockActivity.this);
            }
        };

        // Ties the listener to this activity as lifecycle owner before the controller is
        // registered with the activity.
        lockManager.observe(this, timePowerListener);
        lockManager.register(this);
    }

    /**
     * Makes the status bar transparent, with content laid out beneath it. On API 23 and above it
     * clears translucent mode, lets the window draw bar backgrounds and requests a stable
     * fullscreen layout; older versions fall back to the translucent status flag.
     */
    private void setupStatusBar() {
        int color = ResourcesCompat.getColor(getResources(), R.color.white, null);

        Window window = getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
            // Returning here keeps the translucent flag off on newer versions, because
            // setStatusBarColor has no effect while FLAG_TRANSLUCENT_STATUS is set.
            return;
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * Uses the system wallpaper as the window background. A null drawable leaves the background
     * unchanged, and any exception falls back to plain black.
     */
    private void setWallpaperBackground() {
        Window window = getWindow();

        try {
            WallpaperManager manager = WallpaperManager.getInstance(this);
            Drawable drawable = manager.getDrawable();
            if (drawable != null) {
                window.setBackgroundDrawable(drawable);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    /**
     * Hours 6 through 18 inclusive use the day header and all others use the night one. For
     * example, 18:59 (hour 18) is day, 19:00 is night and 05:59 is night.
     */
    private void updateHeaderBackground() {
        Calendar calendar = getCalendar();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        boolean is_morning = hour >= 6 && hour <= 18;

        headerLayout.setBackgroundResource(is_morning ? R.drawable.ic_header_day : R.drawable.ic_header_night);
    }

    private void bindDateClick() {
        // Tapping the clock opens the system date settings screen.
        timeText.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_DATE_SETTINGS)));
    }

    @Override
    public ViewGroup getAdContainer() {
        return null;
    }

    /**
     * Adds the fragment to fl_container under TAG unless a fragment with that tag is already
     * added. The commit runs synchronously and is allowed even after state has been saved. A null
     * fragment is ignored.
     */
    private void addFragment(Fragment fragment, String TAG) {
        if (fragment == null) return;

        FragmentManager fm = getSupportFragmentManager();
        boolean isExisted = false;
        Fragment fragmentInManager = fm.findFragmentByTag(TAG);
        if (fragmentInManager != null && fragmentInManager.isAdded()) isExisted = true;

        if (!isExisted) {
            fm.beginTransaction().add(R.id.fl_container, fragment, TAG).commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }

    /**
     * Starts the lock page with the scene_key extra set to page_lock. From a non-activity context
     * it adds the new-task flag that such a start requires.
     */
    public static void launch(Context context) {
        if (context == null) return;

        Intent intent = new Intent(context, NewBaiduLockActivity.class);
        // 需要传递参数标识
        intent.putExtra("scene_key", "page_lock");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        }
        // Request code 2 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent and
        // replace its extras with this intent's.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            // It is sent now and handed to the Scheduler to send again. If the first send throws,
            // startActivity is tried directly. ActivityStarter starts it once more either way.
            pendingIntent.send();
            Scheduler scheduler = ServiceLocator.getInstance().create(Scheduler.class);
            scheduler.start(1000L, 0L, aLong -> {
                try {
                    // A failure of the scheduled resend is only logged.
                    pendingIntent.send();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                context.startActivity(intent);
            } catch (Exception exx) {
                exx.printStackTrace();
            }
        }

        ActivityStarter.start(context, intent);
    }


    /**
     * Posting runs the update on postHandler's looper and lets onDestroy drop any update still
     * pending.
     */
    private void updateTimeAndDate() {
        postHandler.post(() -> {
            String week = DateUtils2.getWeek(NewBaiduLockActivity.this);
            String time = DateUtils2.getTime();
            String date = DateUtils2.getDate(NewBaiduLockActivity.this);

            // An empty time string keeps the last shown time. The date line, formatted as "week
            // date", is set only when the week text is non-empty.
            if (timeText != null && !TextUtils.isEmpty(time)) timeText.setText(time);
            if (dateText != null && !TextUtils.isEmpty(week)) {
                dateText.setText(String.format("%s %s", week, date));
            }
            updateHeaderBackground();
        });
    }

    @Override
    public void onDestroy() {
        // All teardown sits in one try with an empty catch, so an exception in one step silently
        // skips the steps after it.
        super.onDestroy();
        try {
            sceneManager.onActivityDestroyed(this);
            lockActive = false;
            postHandler.removeCallbacksAndMessages(null);
            if (lockManager != null) {
                lockManager.release();
                lockManager.unregister(this);
            }
            removeHideCallbacks();
        } catch (Exception ex) {
        }

    }

    @Override
    public void onRestart() {
        // Since onStart follows onRestart, a restart calls clearDelayedFlag twice; the second call
        // cancels the first's pending reset and restarts the one-second delay.
        super.onRestart();
        clearDelayedFlag();
    }

    @Override
    public void onStart() {
        super.onStart();
        clearDelayedFlag();
    }

    @Override
    public void onStop() {
        // Leaving the foreground cancels any pending SceneController reset.
        super.onStop();
        removeHideCallbacks();
    }

    /**
     * Cancels any pending reset, then sets SceneController.enabled to false one second later,
     * unless the page stops first.
     */
    public void clearDelayedFlag() {
        removeHideCallbacks();

        hideHandler.postDelayed(() -> SceneController.enabled = false, 1000);
    }

    public void removeHideCallbacks() {
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Provides one page per channel id, each a BaiduNewsChildFragment titled by its channel name.
     * It reads channelIds, so setupPages assigns that array before setting the adapter.
     */
    public class LockPagerAdapter extends FragmentPagerAdapter {

        public LockPagerAdapter(@NonNull FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return channelIds.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return BaiduNewsChildFragment.newInstance(channelIds[position], ChannelNames.getName(channelIds[position]));
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return ChannelNames.getName(channelIds[position]);
        }
    }
}
