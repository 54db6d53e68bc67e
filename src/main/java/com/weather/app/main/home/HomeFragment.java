/*
 * Shows the weather home page for one saved area at one pager position. It also places ad slots
 * and logs which page sections are on screen. onCreate reads the position and area from the
 * arguments. onViewCreated fetches shared components from ComponentRegistry and ServiceLocator,
 * registers listeners, and calls initViews, which starts an automatic pull-to-refresh. The refresh
 * listener sets dataLoaded, requests weather, checks ad placements and loads forecast videos.
 * Weather arrives through onWeather, which drops results for other coordinates and fills the
 * header, 15-day, life index and hourly views. Listeners added in onViewCreated and onResume are
 * removed in onDestroyView and onPause.
 */
package com.weather.app.main.home;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MainAppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weather.app.R;
import com.weather.app.bean.AlertBean;
import com.weather.app.bean.Area;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.HourlyBean;
import com.weather.app.bean.MinutelyBean;
import com.weather.app.bean.RealTimeBean;
import com.weather.app.main.air.AirQualityActivity;
import com.weather.app.main.dialog.MainAdDialog;
import com.weather.app.main.home.dialog.HomeEarlyWarningDialog;
import com.weather.app.main.home.view.HeaderView;
import com.weather.app.main.home.view.HourlyWeatherView;
import com.weather.app.main.home.view.TodayTomorrowView;
import com.weather.app.main.home.viewholder.LifeIndexItem;

import app.services.ServiceLocator;
import app.ads.api.AdSpec;
import app.ads.api.AdConfigManager;
import app.ads.express.AdListener;
import lib.base.utils.DisplayUtils;
import core.scene.utils.StatusBarHelper;
import app.util.ToastUtils2;

import app.util2.NetworkUtil;
import app.core.ComponentRegistry;
import app.core.SwitchFlags;
import app.weather.area.AreaContract;
import j.v.a.n.share.SharePresenter;
import app.weather.settings.AdSettings;
import app.weather.video.CacheEntry;
import app.weather.video.VideoLoader;
import app.core.alert.AlertProvider;
import app.core.alert.NewsAlertProvider;
import app.core.alert.AlertQueue;
import app.ui.home.HomeView;
import app.weather.model.WeatherDispatcher;
import app.weather.model.WeatherView;
import app.weather.model.Skycon;
import app.stats.HomeStats;
import app.ad.AdUtils;
import app.ui.base.BaseStatusBarFragment;
import app.weather.common.ui.ad.ChildAdHelper;
import com.weather.app.ui.home.AreaSource;
import app.weather.main.ui.home.CardAdHelper;
import app.weather.main.ui.home.item.FifteenDaysItem;
import app.weather.main.ui.home.item.ForecastItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements WeatherView.WeatherCallback so the shared WeatherView can deliver results here, and
 * AreaSource through getArea, which reads the fragment arguments.
 */
public class HomeFragment extends BaseStatusBarFragment implements WeatherView.WeatherCallback, AreaSource {

    /**
     * Fetched from ServiceLocator in onViewCreated, so it is null before then; onResume and
     * onPause check for that.
     */
    public AdConfigManager adManager;
    /**
     * App bar top in pixels, last stored by recordAppBarTop or reportVisibleSections; comparing
     * against it gives the scroll direction.
     */
    public int lastAppBarTop = 0;
    // 0: header visible, 1: header scrolled out, 2: app bar fully collapsed
    public int lastScrollState = 0;
    public static final String KEY_POSITION = "position";
    public static final String KEY_CITY_BEAN = "city_bean";
    /**
     * Used as a suffix of the preference key "<area code>-loc_max_probability" written in
     * onWeather.
     */
    public static final String KEY_LOC_MAX_PROBABILITY = "loc_max_probability";
    /**
     * Pager index from the arguments. Events broadcast to every home fragment (back to top, icon
     * ad loads) are filtered against it.
     */
    public int position;

    @BindView(R.id.rl_24hours)
    public RelativeLayout rl24hours;
    @BindView(R.id.tv_24hours)
    public TextView tv24hours;
    @BindView(R.id.recycler_one_day)
    public HourlyWeatherView recyclerOneDay;
    @BindView(R.id.tv_2hours_probability)
    public TextView tv2hoursProbability;
    /**
     * Holds the view_main_icon2 ad and the card ad managed by cardAdHelper; its top margin is set
     * in initHeaderSize.
     */
    @BindView(R.id.fl_ad_right)
    public CardView mFlAdRight;
    @BindView(R.id.home_container)
    public CoordinatorLayout coordinator;
    @BindView(R.id.today_tomorrow_view)
    public TodayTomorrowView mTodayTomorrowView;
    @BindView(R.id.header_view)
    public HeaderView headerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_weather_forecast_layout)
    public LinearLayout mLlWeatherForecastLayout;
    @BindView(R.id.ll_15days_layout)
    public LinearLayout mLl15daysLayout;
    @BindView(R.id.iv_hx_game)
    public ImageView ivHxGame;
    /**
     * Receives the view_main_banner2 ad; cleared when that slot reports closed.
     */
    @BindView(R.id.fl_ad_container_9)
    public FrameLayout adContainer9;
    @BindView(R.id.div_ad_9)
    public View dividerAd9;
    /**
     * Receives the view_main_banner3 ad; cleared when that slot reports closed.
     */
    @BindView(R.id.fl_ad_container_10)
    public FrameLayout adContainer10;
    @BindView(R.id.div_ad_10)
    public View dividerAd10;
    @BindView(R.id.ll_life_index_layout)
    public LinearLayout mLlLifeIndexLayout;

    /**
     * Shared weather source; this fragment is registered as its listener, so results for other
     * areas also arrive here and are filtered in onWeather.
     */
    public WeatherView areaPresenter;
    public VideoLoader forecastManager;
    public VideoLoader.VideoListener forecastListener;
    public HomeView scrollManager;
    public HomeView.HomeListener scrollListener;
    public Area area;
    /**
     * Alert entries from the last result; header alert taps open entries 0, 1 and 2.
     */
    public List<AlertBean.AlertContentBean> alerts;
    public RealTimeBean.AirQualityBean airQuality;
    public long updateTime;
    public CardAdHelper cardAdHelper;
    public AppBarLayout appBar;
    public MainAdDialog mainAdDialog;
    /**
     * Set to 60% of the screen width by initHeaderSize on the first weather result. Until then it
     * is 0, so updateDisplayState reports INVISIBLE for any offset.
     */
    public int headerHeight;
    public AppBarLayout.OnOffsetChangedListener offsetListener;
    /**
     * Becomes true only in the refresh listener. onWeather ignores results until then, and
     * onResume uses it to choose between a new refresh and redrawing ads.
     */
    public boolean dataLoaded = false;
    public LifeIndexItem lifeIndexItem;
    public AdListener adListener;
    /**
     * Registered in onResume and removed in onPause, so banner reactions happen only while
     * resumed. A load on any slot re-runs showBannerAd.
     */
    public AdListener adCallback = new AdListener() {
        @Override
        public void onAdLoaded(AdSpec slot, Object data) {
            showBannerAd();
        }

        @Override
        public void onAdClosed(AdSpec slot, Object data) {
            // The network name is compared with the placement ids to decide which container to
            // clear.
            String slotId = slot.getNetworkName();
            if ("view_main_banner1".equals(slotId)) {
                headerView.removeBannerAd();
            } else if ("view_main_banner2".equals(slotId)) {
                if (adContainer9 != null) {
                    adContainer9.removeAllViews();
                }
            } else if ("view_main_banner3".equals(slotId)) {
                if (adContainer10 != null) {
                    adContainer10.removeAllViews();
                }
            }
        }
    };

    /**
     * Renders only the first enabled placement, in the order banner1, banner2, banner3. For
     * example, with banner1 disabled and banner2 enabled, banner2 goes into adContainer9 and
     * banner3 is not tried.
     */
    private void showBannerAd() {
        if (adManager.isPlacementEnabled("view_main_banner1")) {
            Bundle extra = new Bundle();
            // The extras give the header banner a layout for the "gdt" key and one for the "tt"
            // key.
            extra.putInt("gdt", R.layout.layout_gdt_native_banner_home);
            extra.putInt("tt", R.layout.custom_tt_native_banner_home);
            adManager.renderPlacement("view_main_banner1", headerView.getAdContainer8(), extra);
        } else if (adManager.isPlacementEnabled("view_main_banner2")) {
            showAd("view_main_banner2", adContainer9);
        } else if (adManager.isPlacementEnabled("view_main_banner3")) {
            showAd("view_main_banner3", adContainer10);
        }
    }

    /**
     * Last values passed to updateTitleStatus by the offset listener: position, state, header
     * height and absolute offset. An identical repeat is skipped.
     */
    public int[] offsetCache = new int[4];
    /**
     * Must run after scrollManager is assigned in onViewCreated. It wires HomeView scroll phases
     * to recording, state updates and card ad pausing.
     */
    private void initScrollListeners() {
        scrollListener = new HomeView.HomeListener() {
            @Override
            public void onPreScroll() {
                // Stores the starting top so reportVisibleSections can detect movement and
                // direction when scrolling stops.
                recordAppBarTop();
            }

            @Override
            public void onStopScroll() {
                updateDisplayState();
            }

            @Override
            public void onStartScroll() {
                pauseCardAd();
            }

            @Override
            public void onConfigLoaded() {
                HomeView.HomeListener.super.onConfigLoaded();
                // Ad exposure checks run again each time HomeView reports that its configuration
                // has loaded.
                reportAdExposure();
            }

            @Override
            public void onBackTop(int position) {
                // HomeView sends this to every home fragment; only the one at the matching
                // position scrolls.
                if (position != HomeFragment.this.position) {
                    return;
                }
                if (appBar != null && appBar instanceof MainAppBarLayout) {
                    ((MainAppBarLayout) appBar).backToTop();
                }
            }

            @Override
            public void onScrollToBaidu(int position) {
                if (position != HomeFragment.this.position) {
                    return;
                }
                if (appBar != null && appBar instanceof MainAppBarLayout) {
                    ((MainAppBarLayout) appBar).scrollToBaidu();
                }
            }
        };
        scrollManager.addListener(scrollListener);
        // Recomputes the title status when HomeView's observed location changes. It passes cur,
        // the last scroll state, the header height and the absolute app bar offset. It returns
        // early until the views and the app bar behavior exist.
        scrollManager.observeLocation(this, cur -> {
            if (headerView == null || appBar == null) {
                return;
            }
            CoordinatorLayout.LayoutParams param = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
            if (param.getBehavior() == null) {
                return;
            }
            int headerHeight = headerView.getHeight();
            int topAndBottomOffset = ((AppBarLayout.Behavior) param.getBehavior()).getTopAndBottomOffset();
            scrollManager.updateTitleStatus(cur, lastScrollState, headerHeight, Math.abs(topAndBottomOffset));
        });
    }

    private void updateDisplayState() {
        if (appBar == null || headerView == null) {
            return;
        }
        // appBar.getTop is zero or negative as the bar collapses, so the absolute value is the
        // distance scrolled. With a header of 600 and a top of -650, the header is told INVISIBLE.
        int offset = Math.abs(appBar.getTop());
        headerView.dispatchDisplayHint(offset >= headerHeight ? View.INVISIBLE : View.VISIBLE);
        reportVisibleSections();
        // Resumes the card ad that onStartScroll paused.
        cardAdHelper.resume();
    }

    /**
     * Checks each home placement under the "main_create" tag. adListener acts only on loads whose
     * data is an Integer equal to the position passed here.
     */
    private void reportAdExposure() {
        adManager.shouldShowAd("view_main_banner1", "main_create", position);
        adManager.shouldShowAd("view_main_banner2", "main_create", position);
        adManager.shouldShowAd("view_main_banner3", "main_create", position);
        if (AdUtils.isAdAllowed()) {
            // The bar placement is checked only when AdUtils allows ads.
            adManager.shouldShowAd("view_main_bar1", "main_create", position);
        }
        // Icon placements are checked with 40 by 40 extras.
        adManager.checkPlacementWithExtras("view_main_icon1", "main_create", 40, 40, position);
        adManager.checkPlacementWithExtras("view_main_icon2", "main_create", 40, 40, position);
        adManager.checkPlacementWithExtras("view_main_icon3", "main_create", 40, 40, position);
        adManager.checkPlacementWithExtras("view_main_icon4", "main_create", 40, 40, position);
    }

    private void pauseCardAd() {
        cardAdHelper.pause();
    }

    // Logs which sections are on screen between the toolbar and the bottom of the screen
    private void reportVisibleSections() {
        if (appBar == null) {
            return;
        }
        int appBarTop = appBar.getTop();
        // An unchanged top means there was no scroll, so a repeated stop or touch release logs
        // nothing.
        if (appBarTop == lastAppBarTop) {
            return;
        }
        // A larger top (less negative) means the bar moved back toward expanded. For example, from
        // -300 to -100 gives isScrollUp true.
        boolean isScrollUp = appBarTop > lastAppBarTop;
        lastAppBarTop = appBarTop;
        View rootView = getView();
        if (rootView == null) {
            return;
        }
        // One array is reused; each getLocationOnScreen call overwrites it before its y value is
        // read.
        int[] location = new int[2];
        mTodayTomorrowView.getLocationOnScreen(location);
        Context context = ComponentRegistry.getContext();
        // A section counts as visible when its title's top y lies in [status bar + toolbar height,
        // screen height).
        int topHeight = StatusBarHelper.getStatusBarHeight(context) + context.getResources().getDimensionPixelSize(R.dimen.tool_bar_height);
        int bottomHeight = DisplayUtils.getScreenHeight(context);
        List<String> visibleSections = new ArrayList<>();
        if (location[1] >= topHeight && location[1] < bottomHeight) {
            visibleSections.add("2_days");
        }
        tv24hours.getLocationOnScreen(location);
        if (location[1] >= topHeight && location[1] < bottomHeight) {
            visibleSections.add("24_hours");
        }
        // These titles are looked up by id and may be absent, because getLayoutResId picks one of
        // two layouts.
        View tv15days = rootView.findViewById(R.id.tv_15days);
        if (tv15days != null) {
            tv15days.getLocationOnScreen(location);
            if (location[1] >= topHeight && location[1] < bottomHeight) {
                visibleSections.add("15_days");
            }
        }
        View tvLifeIndex = rootView.findViewById(R.id.tv_life_index);
        if (tvLifeIndex != null) {
            tvLifeIndex.getLocationOnScreen(location);
            if (location[1] >= topHeight && location[1] < bottomHeight) {
                visibleSections.add("life_index");
            }
        }
        View tvVideo = rootView.findViewById(R.id.tv_weather_video);
        if (tvVideo != null) {
            tvVideo.getLocationOnScreen(location);
            if (location[1] >= topHeight && location[1] < bottomHeight) {
                visibleSections.add("video");
            }
        }
        HomeStats.logScroll(visibleSections, isScrollUp);
    }

    private void recordAppBarTop() {
        // Records 0 when there is no app bar yet.
        lastAppBarTop = (appBar == null) ? 0 : appBar.getTop();
    }

    /**
     * area must be non-null because its address is logged. Both values are read back in onCreate.
     */
    public static HomeFragment newInstance(int pos, Area area) {
        Log.d(HomeFragment.class.getSimpleName(), "newInstance: position=" + pos + ",area=" + area.getAddress());
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, pos);
        bundle.putSerializable(KEY_CITY_BEAN, area);
        fragment.setArguments(bundle);
        return fragment;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public Area getArea() {
        // Reads the area from the arguments rather than the area field.
        return (Area)getArguments().getSerializable(KEY_CITY_BEAN);
    }

    // Header takes 60% of the screen width; sized only once
    private void initHeaderSize() {
        // The view tag serves as a run-once flag, so the size is computed on the first weather
        // result only.
        if (headerView.getTag() == null) {
            // For example, a screen 1080 px wide gives a header of 648 px.
            int newHeaderHeight = (int)(0.6f * DisplayUtils.getScreenWidth(ComponentRegistry.getContext()));
            headerView.setHeaderHeight(newHeaderHeight);
            headerHeight = newHeaderHeight;
            // The right ad sits 98dp above the header bottom. At 3x density that is 648 - 294 =
            // 354 px of top margin.
            int offset = newHeaderHeight - DisplayUtils.dp2px(getContext(), 98.0f);
            ViewGroup.MarginLayoutParams params = (CoordinatorLayout.LayoutParams) mFlAdRight.getLayoutParams();
            params.topMargin = offset;
            mFlAdRight.setLayoutParams(params);
            headerView.setTag(true);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews(View view) {
        mTodayTomorrowView.setOnClickDayListener(new TodayTomorrowView.OnClickDayListener() {
            @Override
            public void onClickTomorrow() {
                FifteenDayActivity.start(getContext(), getArea(), 1);
                HomeStats.logTomorrowClick();
            }

            @Override
            public void onClickToday() {
                FifteenDayActivity.start(getContext(), getArea(), 0);
                HomeStats.logTodayClick();
            }
        });
        // Header taps go to onHeaderChildClick, which opens air quality or an alert by view id.
        headerView.setOnChildClickListener(this::onHeaderChildClick);
        appBar = (AppBarLayout) view.findViewById(R.id.app_bar);
        // The child ad fragment and the offset listener are set up only when AdUtils.shouldSkipAd
        // is true, the same check that selects fragment_home_weather.
        if (AdUtils.shouldSkipAd()) {
            ChildAdHelper.attach(getChildFragmentManager(), R.id.fl_home_container, "main");
            // offset is 0 when fully expanded and negative as the bar collapses.
            offsetListener = (appBarL, offset) -> {
                if (scrollManager == null || headerView == null) {
                    return;
                }
                // On each change of offset, HomeView's showLoading runs when the offset returns to
                // 0, and loadConfig runs for any other new offset.
                if (offset != lastOffset) {
                    if (offset == 0) {
                        scrollManager.showLoading();
                    } else {
                        scrollManager.loadConfig();
                    }
                }
                lastOffset = offset;
                int headerHeight = headerView.getHeight();
                int offsetExempt = Math.abs(offset);
                int state;
                // Example with header 600 and scroll range 900: an absolute offset of 300 gives 0,
                // 700 gives 1, and 900 gives 2.
                if (offsetExempt >= headerHeight && offsetExempt < appBarL.getTotalScrollRange()) {
                    state = 1;
                } else if (offsetExempt == appBarL.getTotalScrollRange()) {
                    state = 2;
                } else {
                    state = 0;
                }
                // Skips updateTitleStatus when position, state, height and offset all match the
                // previous call.
                if (position == offsetCache[0] && state == offsetCache[1] && headerHeight == offsetCache[2] && offsetExempt == offsetCache[3]) {
                    return;
                }
                offsetCache[0] = position;
                offsetCache[1] = state;
                offsetCache[2] = headerHeight;
                offsetCache[3] = offsetExempt;
                scrollManager.updateTitleStatus(position, state, headerHeight, offsetExempt);
                // lastScrollState changes only on a real state change; the observeLocation
                // callback reads it.
                if (lastScrollState == state) {
                    return;
                }
                lastScrollState = state;
            };
            appBar.addOnOffsetChangedListener(offsetListener);
        }
        // Returning false leaves touch handling to the coordinator. Down and move drive HomeView;
        // up and cancel update the header hint and log visible sections.
        coordinator.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scrollManager.updateAnim();
                    break;
                case MotionEvent.ACTION_MOVE:
                    scrollManager.refreshWeather();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    updateDisplayState();
                    break;
            }
            return false;
        });
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Set before requesting so onWeather accepts the results this refresh produces.
            dataLoaded = true;
            refreshArea();
            reportAdExposure();
            refreshForecast();
        });
        // Created before autoRefresh; updateDisplayState and pauseCardAd call it without a null
        // check.
        cardAdHelper = new CardAdHelper(getView().findViewById(R.id.fl_ad_right));
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Called from onViewCreated, and lazily from refreshForecast if a refresh arrives while
     * forecastManager is still null.
     */
    private void initForecastManager() {
        forecastManager = ComponentRegistry.getInstance().get(VideoLoader.class);
        forecastListener = (position, forecastInfo) -> {
            // Drops callbacks once the lifecycle has fallen below CREATED.
            if (getLifecycle().getCurrentState().compareTo(Lifecycle.State.CREATED) < 0) {
                return;
            }
            onForecastChanged(position, forecastInfo);
        };
        forecastManager.addListener(forecastListener);
    }

    private void onForecastChanged(int position, CacheEntry forecastInfo) {
        if (mLlWeatherForecastLayout == null) {
            return;
        }
        // The forecast block is shown only on the first page and only when AdSettings enables ads;
        // otherwise it is hidden.
        if (position == 0 && ComponentRegistry.getInstance().get(AdSettings.class).isAdEnable()) {
            mLlWeatherForecastLayout.setVisibility(View.VISIBLE);
            ForecastItem forecastBinder = new ForecastItem(forecastInfo);
            forecastBinder.bindView(forecastBinder.createView(mLlWeatherForecastLayout));
        } else {
            mLlWeatherForecastLayout.setVisibility(View.GONE);
        }
    }

    private void refreshForecast() {
        if (forecastManager == null) {
            initForecastManager();
        }
        forecastManager.loadVideos();
    }

    private void showAlertDialog(AlertBean.AlertContentBean alertBean) {
        // The context is cast to AppCompatActivity, so the host activity must be one.
        new HomeEarlyWarningDialog((AppCompatActivity) getContext(), alertBean).show();
    }

    public void onHeaderChildClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_quality) {
            openAirQuality();
        } else if (viewId == R.id.tv_alert) {
            // Each alert view maps to a fixed index. A tap does nothing when the list is missing,
            // too short, or holds null there.
            if (alerts == null || alerts.size() <= 0 || alerts.get(0) == null) {
                return;
            }
            showAlertDialog(alerts.get(0));
        } else if (viewId == R.id.tv_alert2) {
            if (alerts == null || alerts.size() <= 1 || alerts.get(1) == null) {
                return;
            }
            showAlertDialog(alerts.get(1));
        } else if (viewId == R.id.tv_alert3) {
            if (alerts == null || alerts.size() <= 2 || alerts.get(2) == null) {
                return;
            }
            showAlertDialog(alerts.get(2));
        }
    }

    private void openAirQuality() {
        // Does nothing until a weather result has supplied air quality data.
        if (airQuality != null) {
            AirQualityActivity.start(getContext(), airQuality, area, updateTime);
        }
    }

    private void showAd(String placementId, ViewGroup container) {
        adManager.bindPlacement(placementId, container);
    }
    @Override
    public int getLayoutResId() {
        // Chooses the layout from AdUtils.shouldSkipAd, which also decides whether initViews adds
        // the offset listener.
        return AdUtils.shouldSkipAd() ? R.layout.fragment_home_weather : R.layout.fragment_home_no_feed;
    }

    private void refreshArea() {
        // No request is made when no area was passed in the arguments.
        if (area != null) {
            areaPresenter.requestCurrentWeather(area);
        }
    }

    @Override
    public void onDaily(double lat, double lon, DailyBean dailyBean) {
        // Each partial callback is passed to WeatherDispatcher together with this fragment.
        WeatherDispatcher.notifyDaily(this, lat, lon, dailyBean);
    }

    @Override
    public void onHourly(double lat, double lon, HourlyBean hourlyBean) {
        WeatherDispatcher.notifyHourly(this, lat, lon, hourlyBean);
    }

    @Override
    public void onRealtime(double lat, double lon, RealTimeBean realtimeBean) {
        WeatherDispatcher.notifyRealtime(this, lat, lon, realtimeBean);
    }

    @Override
    public void onMinutely(double lat, double lon, MinutelyBean minutelyBean) {
        WeatherDispatcher.notifyMinutely(this, lat, lon, minutelyBean);
    }

    /**
     * Returns the largest value as a whole percent, truncated. [0.1, 0.456, 0.3] gives 45. Null or
     * empty gives 0, and so do all-negative values, since max starts at 0.
     */
    private int maxProbabilityPercent(List<Float> probability) {
        if (probability == null || probability.size() == 0) {
            return 0;
        }
        float max = 0;
        for (Float f : probability) {
            if (f > max) {
                max = f;
            }
        }
        return (int) (max * 100);
    }

    @Override
    public void onWeather(double lng, double lat, HourlyBean hourly, DailyBean daily, AlertBean alert,
                          MinutelyBean minutely, RealTimeBean realtime, long updateTime, int career) {
        // Ignore results for other locations or after the fragment is gone
        if (lng != area.getLng() || lat != area.getLat() || getLifecycle().getCurrentState().compareTo(Lifecycle.State.CREATED) < 0) {
            return;
        }
        // Results that arrive before the first refresh are ignored.
        if (!dataLoaded) {
            return;
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
        // Kept for later header taps and the air quality screen.
        alerts = alert.getContent();
        airQuality = realtime.getAir_quality();
        this.updateTime = updateTime;
        // Caches address, daily, realtime and update time through SharePresenter.
        ComponentRegistry.getInstance().get(SharePresenter.class).cacheWeatherInfo(area.getAddress(), daily, realtime, updateTime);
        Fragment parentFragment = getParentFragment();
        // Only a WeatherFragment parent gets the title icon and text. The reward ad flow below
        // also runs only in that case.
        if (parentFragment instanceof WeatherFragment) {
            WeatherFragment weatherFragment = (WeatherFragment) parentFragment;
            float temperature = realtime.getTemperature();
            String skycon = realtime.getSkycon();
            // Removes a fixed substring from the display text, then appends the temperature
            // truncated to an int and a unit sign. For example, 23.7 shows as 23.
            String weather = Skycon.fromName(skycon).getDisplayText(true).replace("\u96fe\u973e", "");
            weatherFragment.updateWeatherInfo(Skycon.fromName(skycon).getIconRes(),weather + " " + (int) temperature + "\u2103",position);
            AdSettings adModel = ComponentRegistry.getInstance().get(AdSettings.class);
            SwitchFlags mainShowJumpAd = SwitchFlags.getInstance();
            if (adModel.isRewardAdEnable()){
                AdConfigManager adJumpManager = ServiceLocator.getInstance().get(AdConfigManager.class);
                // The jump page opens only while the SwitchFlags visible flag is false and the
                // parent is resumed; the flag is then set so it is not repeated.
                if (!mainShowJumpAd.getVisible() && parentFragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)){
                    adJumpManager.openAdPage(getActivity(), "page_main_show", "main");
                    mainShowJumpAd.setVisible(true);
                }
                // While the enabled flag is false, each result releases any previous dialog and
                // builds a new one. It is shown only if MainAdDialog reports the main ad enabled.
                if (!mainShowJumpAd.getEnabled()){
                    if (mainAdDialog != null) {
                        mainAdDialog.release();
                    }
                    mainAdDialog = new MainAdDialog((AppCompatActivity) getActivity());
                    mainAdDialog.registerAdListener();
                    if (MainAdDialog.isMainAdEnabled()){
                        mainAdDialog.show();
                    }
                }
            }
        }
        // Saves the area with the latest temperature and sky condition.
        area.setTemperature(realtime.getTemperature());
        area.setWeather(realtime.getSkycon());
        ComponentRegistry.getInstance().get(AreaContract.class).saveArea(area);
        headerView.setData(this, realtime, daily, alert, getArea());
        if (minutely != null) {
            int maxProbability = maxProbabilityPercent(minutely.getProbability());
            // The probability line is shown only when the chance is above 0. The matching text is
            // still stored in preferences in both cases.
            tv2hoursProbability.setVisibility((maxProbability > 0) ? TextView.VISIBLE : TextView.GONE);
            String content1;
            if (maxProbability > 0) {
                content1 = String.format(getString(R.string.home_2hour_probability), maxProbability);
                tv2hoursProbability.setText(content1);
            } else {
                content1 = getString(R.string.home_2hour_no_rain);
            }
            NetworkUtil.getPreferences(getContext()).edit().putString(area.getCode() + "-" + KEY_LOC_MAX_PROBABILITY, content1).apply();
        }
        // The 15-day view is rebuilt on every result. The life index item is created and attached
        // once, then given new data.
        if (daily != null) {
            FifteenDaysItem binder = new FifteenDaysItem(daily, realtime, this);
            binder.bindView(binder.createView(mLl15daysLayout), 0, null);
            if (lifeIndexItem == null) {
                lifeIndexItem = new LifeIndexItem(getActivity(), this, this, position);
                lifeIndexItem.attach(mLlLifeIndexLayout);
            }
            lifeIndexItem.setData(daily, realtime);
            mTodayTomorrowView.setData(daily);
        }
        if (area != null && area.getLng() == lng && area.getLat() == lat) {
            recyclerOneDay.setData(hourly);
        }
        // Sizes the header on the first result only, through the tag check.
        initHeaderSize();
        if (coordinator.getVisibility() != View.VISIBLE) {
            coordinator.setVisibility(View.VISIBLE);
        }
        if (mLlLifeIndexLayout != null) {
            // Posted so pending pull events run after layout, because animateToLifeIndex reads
            // window positions.
            mLlLifeIndexLayout.post(this::handlePullEvents);
        }
    }

    /**
     * Consumes queued hints from AlertQueue. The callback returns false only for pull_news, after
     * calling complete; every other key, including an empty one, returns true.
     */
    private void handlePullEvents() {
        if (getContext() == null) {
            return;
        }
        AlertQueue entranceManager = ComponentRegistry.getInstance().get(AlertQueue.class);
        entranceManager.consume(hintBean -> {
            String pullKey = hintBean.getKey();
            if (TextUtils.isEmpty(pullKey)) {
                return true;
            }
            if ("pull_index".equals(pullKey)) {
                animateToLifeIndex();
            } else if ("pull_today".equals(pullKey) || "pull_tomorrow".equals(pullKey)) {
                if (appBar != null) {
                    appBar.setExpanded(true, true);
                }
            } else if ("pull_news".equals(pullKey)) {
                // A news hint collapses the app bar, clicks the current news ad if there is one,
                // and then clears it.
                if (appBar != null) {
                    appBar.setExpanded(false, true);
                }
                NewsAlertProvider newsResultManager = ComponentRegistry.getInstance().get(AlertProvider.class, NewsAlertProvider.class);
                if (newsResultManager != null && newsResultManager.getCurrentAd() != null) {
                    if (appBar != null) {
                        newsResultManager.getCurrentAd().handleClick(appBar);
                    }
                    newsResultManager.setCurrentAd(null);
                }
                hintBean.complete();
                return false;
            }
            return true;
        });
    }

    // Scrolls the app bar so that the life index section comes into view
    private void animateToLifeIndex() {
        int[] pos = new int[2];
        mLlLifeIndexLayout.getLocationInWindow(pos);
        int targetTop = pos[1];
        if (appBar == null) {
            return;
        }
        appBar.getLocationInWindow(pos);
        // Distance from the section top to the app bar top, negative when the section lies below.
        // With the bar at 200 and the section at 1400, offset is -1200.
        int offset = pos[1] - targetTop;
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        if (behavior == null) {
            return;
        }
        int topAndBottomOffset = behavior.getTopAndBottomOffset();
        // Animates by the gap still left. From a current offset of -100, it runs 0 to -1100, so
        // the final offset is -1200. It takes 300 ms, linearly.
        ValueAnimator anim = ValueAnimator.ofInt(0, offset - topAndBottomOffset);
        anim.setDuration(300);
        anim.setInterpolator(new LinearInterpolator());
        anim.addUpdateListener(animation -> {
            int animValue = (int) animation.getAnimatedValue();
            behavior.setTopAndBottomOffset(topAndBottomOffset + animValue);
        });
        anim.start();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, position stays 0 and area stays null.
        if (bundle != null) {
            position = bundle.getInt(KEY_POSITION);
            area = (Area) bundle.getSerializable(KEY_CITY_BEAN);
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // scrollManager must be set before initScrollListeners, and adManager before initIconAds.
        scrollManager = ComponentRegistry.getInstance().get(HomeView.class);
        initScrollListeners();
        areaPresenter = ComponentRegistry.getInstance().get(WeatherView.class);
        areaPresenter.addListener(this);
        adManager = ServiceLocator.getInstance().get(AdConfigManager.class);
        initViews(view);
        initForecastManager();
        initIconAds();
    }

    private void initIconAds() {
        adListener = new AdListener() {
            @Override
            public void onAdLoaded(AdSpec slot, Object data) {
                // Icon and bar loads are ignored unless their data is an Integer equal to this
                // page's position.
                if (!(data instanceof Integer) || (Integer) data != position) {
                    return;
                }
                String slotId = slot.getNetworkName();
                if (TextUtils.equals(slotId, "view_main_icon1")) {
                    showAd("view_main_icon1", headerView.getFlAdLeft());
                } else if (TextUtils.equals(slotId, "view_main_icon2")) {
                    showAd("view_main_icon2", mFlAdRight);
                } else if (TextUtils.equals(slotId, "view_main_bar1")) {
                    showAd("view_main_bar1", headerView.getFoxWall2Container());
                }
            }
        };
        adManager.addListener(adListener);
        // Placements already enabled are shown now; others wait for onAdLoaded.
        if (adManager.isPlacementEnabled("view_main_icon1")) {
            showAd("view_main_icon1", headerView.getFlAdLeft());
        }
        if (adManager.isPlacementEnabled("view_main_icon2")) {
            showAd("view_main_icon2", mFlAdRight);
        }
    }

    /**
     * Last app bar offset seen by offsetListener. Starting at 0 means the first expanded callback
     * does not call showLoading.
     */
    public int lastOffset;
    @Override
    public void onError(int code, String error) {
        // Shows a fixed toast and stops the refresh spinner so the user can pull again.
        ToastUtils2.showToastText("\u5929\u6c14\u6570\u636e\u83b7\u53d6\u5931\u8d25...");
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (cardAdHelper != null){
            cardAdHelper.resume();
        }
        if (headerView != null) {
            // Matches the GONE hint sent in onPause.
            headerView.dispatchDisplayHint(View.VISIBLE);
        }
        if (adManager != null) {
            // Pairs with the removeListener call on the same listener in onPause.
            adManager.addListener(adCallback);
        }
        // Before the first refresh completes, onResume starts one. After that it redraws the
        // banner and handles pending pull events.
        if (!dataLoaded) {
            smartRefreshLayout.autoRefresh();
        } else {
            showBannerAd();
            handlePullEvents();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (adManager != null) {
            // Stops banner reactions while paused.
            adManager.removeListener(adCallback);
        }
        if (headerView != null) {
            headerView.dispatchDisplayHint(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the header before the listeners on shared components are removed.
        headerView.release();
        if (areaPresenter != null) {
            areaPresenter.removeListener(this);
        }
        if (scrollManager != null) {
            scrollManager.removeListener(scrollListener);
        }
        if (forecastManager != null) {
            forecastManager.removeListener(forecastListener);
        }
        if (adManager != null) {
            adManager.isTestPlacement("view_main_icon3");
            adManager.isTestPlacement("view_main_icon4");
            adManager.removeListener(adListener);
        }
        if (appBar != null && offsetListener != null) {
            appBar.removeOnOffsetChangedListener(offsetListener);
        }
        if (mainAdDialog != null) {
            mainAdDialog.release();
        }
        // Cleared so a recreated view builds and attaches a new life index item.
        lifeIndexItem = null;
        super.onDestroyView();
    }
}
