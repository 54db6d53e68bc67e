/*
 * Shows almanac details for one day, picked by a millisecond timestamp passed in the intent, and
 * lets the user step one day back or forward. initViews reads that time and gets the
 * AlmanacService from ComponentRegistry. It asks the service for network time to drive a
 * clock-mismatch reminder, then refreshDate loads the day's data into calendarListener, which
 * fills the text views or falls back to plain dates on error. Two ad placements are set up through
 * AdConfigManager, whose listener renders a banner again when its ad loads and shows or hides the
 * matching divider line. onDestroy removes that listener with the same instance that was added.
 */
package com.weather.app.main.calendar;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.weather.app.R;
import com.weather.app.receiver.WeatherCalendarReceiver;

import app.services.ServiceLocator;
import app.ads.express.AdListener;
import app.ads.api.AdSpec;
import app.ads.api.AdConfigManager;

import app.core.ComponentRegistry;
import app.almanac.AlmanacData;
import app.almanac.AlmanacService;
import app.ui.base.BaseStatusBarActivity;
import lib.weather.common.util.DateUtils;
import app.util.DateUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CalendarDetailActivity extends BaseStatusBarActivity {

    /**
     * Intent extra key for the day to show, in epoch milliseconds; when it is absent, initViews
     * uses the current system time.
     */
    public static final String EXTRA_TAG_TIME = "tag_time";

    @BindView(R.id.tv_title_date)
    public TextView mTvTitleDate;
    @BindView(R.id.tv_reminder)
    public TextView mTvReminder;
    @BindView(R.id.ll_title)
    public LinearLayout mLlTitle;
    @BindView(R.id.tv_center_date)
    public TextView mTvCenterDate;
    @BindView(R.id.iv_last_date)
    public ImageView mIvLastDate;
    @BindView(R.id.iv_next_date)
    public ImageView mIvNextDate;
    @BindView(R.id.tv_lunar_calendar)
    public TextView mTvLunarCalendar;
    @BindView(R.id.tv_good_date)
    public TextView mTvGoodDate;
    @BindView(R.id.tv_bad_date)
    public TextView mTvBadDate;
    @BindView(R.id.tv_wuxing)
    public TextView mTvWuxing;
    @BindView(R.id.tv_liuyao)
    public TextView mTvLiuyao;
    @BindView(R.id.tv_yuexiang)
    public TextView mTvYueXiang;
    @BindView(R.id.tv_xingxiu)
    public TextView mTvXingxiu;
    @BindView(R.id.tv_xishen)
    public TextView mTvXishen;
    @BindView(R.id.tv_fushen)
    public TextView mTvFushen;
    @BindView(R.id.tv_caishen)
    public TextView mTvCaishen;
    @BindView(R.id.tv_yangguishen)
    public TextView mTvYangguishen;
    @BindView(R.id.tv_guaxiang)
    public TextView mTvGuaxiang;
    @BindView(R.id.tv_guaci)
    public TextView mTvGuaci;
    @BindView(R.id.fl_ad)
    public FrameLayout mFlAd;

    public AdConfigManager adManager;
    public AdListener adListener;
    /**
     * The day on display; each arrow tap moves it by exactly INTERVAL_DAY with no rounding to
     * midnight, so the time of day carries over (10:30 on the 5th becomes 10:30 on the 4th).
     */
    public long currentTime;

    public AlmanacService calendarManager;
    public AlmanacService.AlmanacCallback calendarListener;

    @BindView(R.id.fl_banner_container)
    public FrameLayout flBannerContainer;
    @BindView(R.id.line1)
    public View line1;
    @BindView(R.id.line2)
    public View line2;


    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar_detail;
    }

    @Override
    public void initViews() {
        setTransparentStatusBar2();
        currentTime = getIntent().getLongExtra(EXTRA_TAG_TIME, System.currentTimeMillis());
        calendarManager = ComponentRegistry.getInstance().get(AlmanacService.class);
        // The reply arrives asynchronously; updateReminder returns early if the views were already
        // unbound.
        calendarManager.fetchNetworkTime(time -> updateReminder(time));
        calendarListener = new AlmanacService.AlmanacCallback() {
            @Override
            public void onSuccess(AlmanacData almanacData) {
                bindCalendarInfo(CalendarDetailActivity.this, almanacData);
            }

            @Override
            public void onError(String message) {
                // View fields are nulled by the binding's unbind, so a late error reply is dropped
                // here.
                if (mTvCenterDate == null) {
                    return;
                }
                // The title uses formatToday, which reads the system clock, while the lunar and
                // center text use currentTime; after navigating, the title still shows today.
                mTvTitleDate.setText(formatToday());
                mTvLunarCalendar.setText(DateUtils.formatLunarDate(getCurrentTime(CalendarDetailActivity.this)));
                mTvCenterDate.setText(DateUtils.formatDay(getCurrentTime(CalendarDetailActivity.this)));
            }
        };
        // calendarListener must be assigned before this call, because refreshDate passes it to
        // loadForDate.
        refreshDate();
        initAds();

        // The callback repeats the network-time check; calendarManager is re-read and null-checked
        // when it runs.
        WeatherCalendarReceiver.a(this, () -> {
            AlmanacService service = calendarManager;
            if (service != null) {
                service.fetchNetworkTime(time -> updateReminder(time));
            }
        });


    }

    /**
     * Clears translucency and paints the status bar a solid color; the layout-fullscreen flags let
     * content draw under it.
     */
    private void setTransparentStatusBar2() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorBigRed));
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private void initAds() {
        adManager = ServiceLocator.getInstance().get(AdConfigManager.class);
        adListener = new AdListener() {
            @Override
            public void onAdClosed(AdSpec spec, Object cookie) {
                // The placement is told apart by comparing spec.getNetworkName() with the
                // placement ids; any other name is ignored.
                if ("view_calendar_banner1".equals(spec.getNetworkName())) {
                    line1.setVisibility(View.GONE);
                } else if ("view_calendar_banner2".equals(spec.getNetworkName())) {
                    line2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdImpression(AdSpec spec, Object cookie) {
                if ("view_calendar_banner1".equals(spec.getNetworkName())) {
                    line1.setVisibility(View.VISIBLE);
                } else if ("view_calendar_banner2".equals(spec.getNetworkName())) {
                    line2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdLoaded(AdSpec spec, Object cookie) {
                if ("view_calendar_banner1".equals(spec.getNetworkName())) {
                    // Re-running the loader re-checks isPlacementEnabled before rendering into the
                    // container again.
                    loadBanner1();
                } else if ("view_calendar_banner2".equals(spec.getNetworkName())) {
                    loadBanner2();
                }
            }
        };
        // Installed before the first render so its callbacks are handled. The same instance is
        // passed to removeListener in onDestroy.
        adManager.addListener(adListener);
        adManager.matchesPlacement("view_calendar_banner1", "calendar_create");
        adManager.matchesPlacement("view_calendar_banner2", "calendar_create");
        // Both banners are tried at once; a disabled placement returns without touching views, and
        // onAdLoaded can trigger another attempt later.
        loadBanner1();
        loadBanner2();
    }

    private void refreshDate() {
        // Data comes back through calendarListener, while the arrow states are updated at once
        // without waiting for it.
        calendarManager.loadForDate(new Date(currentTime), calendarListener);
        updateNavButtons();
    }

    private void loadBanner1() {
        if (!adManager.isPlacementEnabled("view_calendar_banner1")) {
            return;
        }
        // Only banner1 shows its container here; banner2 binds into mFlAd without changing
        // visibility.
        flBannerContainer.setVisibility(View.VISIBLE);
        Bundle args = new Bundle();
        // Layout resources are keyed by these names for renderPlacement; the first two share one
        // layout.
        args.putInt("gdt", R.layout.layout_gdt_native_banner_calendar);
        args.putInt("ks", R.layout.layout_gdt_native_banner_calendar);
        args.putInt("tt", R.layout.custom_tt_native_banner);
        adManager.renderPlacement("view_calendar_banner1", flBannerContainer, args);
    }

    private void loadBanner2() {
        if (!adManager.isPlacementEnabled("view_calendar_banner2")) {
            return;
        }
        adManager.bindPlacement("view_calendar_banner2", mFlAd);
    }

    /**
     * 跳转
     */
    public static void start(Context context, long timeInMillis) {
        Intent intent = new Intent(context, CalendarDetailActivity.class);
        intent.putExtra(EXTRA_TAG_TIME, timeInMillis);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as a service or application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Enabled arrows are opaque and clickable; disabled ones are drawn at 0.4 alpha and ignore
     * taps, which is the only limit on how far currentTime can move.
     */
    private void updateNavButtons() {
        if (mIvLastDate == null || mIvNextDate == null) {
            return;
        }
        // The back arrow is enabled exactly when isBeforeLaunchDate returns true for the shown
        // time.
        boolean canGoLast = calendarManager.isBeforeLaunchDate(currentTime);
        if (canGoLast) {
            mIvLastDate.setAlpha(1.0f);
            mIvLastDate.setClickable(true);
        } else {
            mIvLastDate.setAlpha(0.4f);
            mIvLastDate.setClickable(false);
        }

        boolean canGoNext = calendarManager.isAfterExpiryDate(currentTime);
        if (canGoNext) {
            mIvNextDate.setAlpha(1.0f);
            mIvNextDate.setClickable(true);
        } else {
            mIvNextDate.setAlpha(0.4f);
            mIvNextDate.setClickable(false);
        }
    }

    /**
     * Static bridges that take the activity explicitly; onError reads the shown time through
     * getCurrentTime.
     */
    public static long getCurrentTime(CalendarDetailActivity activity) {
        return activity.currentTime;
    }

    public static void onBanner1Loaded(CalendarDetailActivity activity) {
        activity.loadBanner1();
    }

    public static void onBanner2Loaded(CalendarDetailActivity activity) {
        activity.loadBanner2();
    }

    public static void bindCalendarInfo(CalendarDetailActivity activity, AlmanacData result) {
        activity.bindLunarInfo(result);
    }

    /**
     * 格式化当天日期
     */
    public String formatToday() {
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is; the literal
        // characters in the pattern are printed as they stand.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.ENGLISH);
        return sdf.format(new Date(System.currentTimeMillis()));
    }


    /**
     * systemTime is the fetched network time. The reminder shows when the local time is more than
     * one day (86,400,000 ms) behind or ahead of it; 23 hours either way, it stays hidden.
     */
    private void updateReminder(long systemTime) {
        if (mTvReminder == null) {
            return;
        }
        // Both comparisons are strict: with local 0 and network 86,400,000, 0 + 86,400,000 <
        // 86,400,000 is false, so a difference of exactly one day keeps the reminder hidden.
        long time = DateUtils2.getNowMillis();
        if ((time + AlarmManager.INTERVAL_DAY) < systemTime || time - AlarmManager.INTERVAL_DAY > systemTime) {
            mTvReminder.setVisibility(View.VISIBLE);
        } else {
            mTvReminder.setVisibility(View.GONE);
        }
    }

    private void bindLunarInfo(AlmanacData data) {
        // A null title view means the views were unbound, so a reply that arrives after unbind
        // does nothing.
        if (data == null || mTvTitleDate == null) {
            return;
        }
        //调整顶部数据
        String first = data.getSolarYear() + data.getSolarMonth() + data.getSolarDay();
        mTvTitleDate.setText(first);
        //月份
        String center = data.getLunarMonth() + data.getLunarDay();
        mTvCenterDate.setText(center);
        //农历信息
        String lunarCalendar = data.getLunarYear() + "（" + data.getZodiac() + "）年" + "  " + data.getMonthPillar() + "月"
                + "  " + data.getDayPillar() + "日";
        mTvLunarCalendar.setText(lunarCalendar);
        //宜忌
        mTvGoodDate.setText(data.getDaySuitable());
        mTvBadDate.setText(data.getDayTaboo());

        mTvWuxing.setText(data.getDayPillarNayin());
        mTvLiuyao.setText(data.getLiuLao());
        mTvXingxiu.setText(data.getStarLodge());
        mTvYueXiang.setText(data.getMoonPhaseName());
        mTvXishen.setText(data.getJoyGod());
        mTvFushen.setText(data.getHappinessGod());
        mTvCaishen.setText(data.getWealthGod());
        mTvYangguishen.setText(data.getYangNobleGod());
        mTvGuaxiang.setText(data.getLuckType());
        mTvGuaci.setText(data.getSuitableAndAvoid());
    }

    @OnClick({R.id.ll_title, R.id.iv_last_date, R.id.iv_next_date, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.ll_title:
                //设置日期
                if (mTvReminder.getVisibility() == View.VISIBLE) {
                    startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
                }
                break;
            case R.id.iv_last_date:
                // Steps back one day and reloads through refreshDate, which also recomputes both
                // arrow states for the new time.
                currentTime -= AlarmManager.INTERVAL_DAY;
                refreshDate();
                break;
            case R.id.iv_next_date:
                currentTime += AlarmManager.INTERVAL_DAY;
                refreshDate();
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // adManager stays null if initViews never reached initAds, so the guard skips removal in
        // that case.
        if (adManager != null) {
            adManager.removeListener(adListener);
        }
        WeatherCalendarReceiver.b(this);
    }
}
