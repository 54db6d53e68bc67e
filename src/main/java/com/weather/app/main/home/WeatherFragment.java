/*
 * Runs the home weather screen: a ViewPager of per-area HomeFragment pages, a title bar, a
 * start-side city drawer and several ad containers. onViewInflated fetches the shared HomeView and
 * then wires the title bar, pager, drawer, AreaContract listener and ad placements, in that order.
 * Area events from AreaContract update the drawer view (cityMgrView) first, and the pager adapter
 * is then extended or rebuilt from the drawer's list, which keeps currentIndex, the title and the
 * drawer's highlighted city code in step. Location results arrive through locationListener, which
 * checkLocationDialog registers the first time the fragment becomes visible, and alerts from
 * AlertQueue can move the pager or open detail pages.
 */
package com.weather.app.main.home;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.weather.app.R;
import com.weather.app.bean.Area;
import com.weather.app.bean.LocationBean;
import com.weather.app.bean.PullAlertBean;
import com.weather.app.main.air.AirQualityActivity;
import com.weather.app.main.calendar.CalendarDetailActivity;
import com.weather.app.main.city.CityManagerAddActivity;
import com.weather.app.main.dialog.MainAdDialog;
import com.weather.app.main.location.LocationActivity;
import com.weather.app.main.setting.SettingActivity;
import com.weather.app.main.share.DataGenerateActivity;
import com.weather.app.utils.ToastUtils;
import com.weather.app.view.DrawerChildLayout;
import com.weather.app.view.HomeAnimLayout;
import com.weather.app.view.ICityMgrView;
import com.weather.app.view.MainTitleBar;
import com.weather.app.view.MainViewPager;

import app.util2.NetworkUtil;
import app.core.ComponentRegistry;
import app.core.SwitchFlags;
import app.core.alert.AlertQueue;
import app.weather.area.AreaContract;
import app.policy.AgreementChecker;
import app.weather.settings.AdSettings;
import app.ui.home.HomeView;
import app.weather.main.core.home.TitleStatus;
import app.location.LocationCallback;
import app.location.LocationService;
import j.v.a.n.share.SharePresenter;
import app.stats.CityStats;
import app.stats.HomeStats;
import app.stats.LocationStats;
import app.ui.base.BaseStatusBarFragment;
import app.util5.UpdateChecker;
import app.services.ServiceLocator;
import app.ads.express.AdListener;
import app.ads.api.AdConfigManager;
import app.ads.api.AdLifecycleListener;
import app.ads.api.AdSpec;
import lib.base.utils.DisplayUtils;
import app.lib.util.Logger;
import scene.service.SceneManager;
import push.notify.NotificationContract;

import lib.core.common.launch.LaunchHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 天气fragment
 * 实现城市管理功能
 */
public class WeatherFragment extends BaseStatusBarFragment {

    /**
     * Preference key read with a default of true and then overwritten with false, so only the
     * first checkLocationDialog that reads this preference store sees true.
     */
    public static final String SHOW_LOCATION_DIALOG = "show_location_dialog";
    /**
     * Static, so it is shared by all instances; onResume runs checkAdDialog once when it is set
     * and then clears it.
     */
    public static boolean sShowAdOnResume;

    public static boolean sFirstLaunch;
    @BindView(R.id.main_title_bar)
    public MainTitleBar mainTitleBar;
    @BindView(R.id.viewpager)
    public MainViewPager viewPager;
    @BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;
    @BindView(R.id.drawer_child_layout)
    public DrawerChildLayout drawerChildLayout;
    @BindView(R.id.container_right)
    public FrameLayout containerRight;
    @BindView(R.id.fl_right_icon)
    public FrameLayout flRightIcon;
    @BindView(R.id.iv_close_ad_right)
    public ImageView ivCloseAdRight;
    @BindView(R.id.ad_container)
    public FrameLayout adContainer;
    /**
     * Kept so onDestroyView can pass the same instance to removeListener.
     */
    public HomeView.HomeListener weatherListener;
    /**
     * Same purpose as weatherListener: onDestroyView removes exactly this instance from
     * cityManager.
     */
    public AreaContract.AreaListener cityListener;
    /**
     * Set to drawerChildLayout in initDrawer; its city list is the source the pager adapter is
     * synced from.
     */
    public ICityMgrView cityMgrView;
    /**
     * Shared HomeView from ComponentRegistry. showLoading is called when the fragment resumes, the
     * pager settles or the drawer closes fully; loadConfig is called on pause, while dragging or
     * settling, and when the drawer opens.
     */
    public HomeView weatherManager;
    // 滑动进度
    public float slideOffset = -1.0F;
    @BindView(R.id.home_anim_layout)
    public HomeAnimLayout homeAnimLayout;
    // 当前显示的地区
    public int currentIndex = 0;
    /**
     * Shared AreaContract; getPageTitle also reads it for district names.
     */
    public AreaContract cityManager;
    /**
     * Created in onCreate, before any view exists, so initViewPager can attach it and the
     * listeners can read it.
     */
    public WeatherPagerAdapter pagerAdapter;
    /**
     * Once true, checkLocationDialog returns at once, so location setup runs at most once per
     * fragment instance.
     */
    public boolean sLoaded = false;
    /**
     * True only while the first-run location hint is pending; showLocationSuccess sets it back to
     * false.
     */
    public boolean showLocationDialog;
    public LocationService locationService;
    /**
     * Tracks onResume/onPause; onLocationChanged closes the drawer only while this is true.
     */
    public boolean resumed;
    public AdConfigManager adManager;
    public AdLifecycleListener adImpressionListener;
    /**
     * Last banner visibility applied; onChangeTitleStatus returns early when the new value matches
     * it, so the container is not hinted repeatedly.
     */
    public boolean adVisible;
    public long lastUpdateTime;
    /**
     * Makes loadConfig run once per drawer opening instead of on every state change; cleared when
     * the drawer is idle and fully closed.
     */
    public boolean drawerAnimPaused;
    /**
     * Built lazily on the first resume and then reused, so every resume passes the same callback
     * to AgreementChecker.
     */
    public AgreementChecker.AgreementCallback refreshRunnable;
    /**
     * Created in checkAdDialog; onDestroyView removes its ad listener when it exists.
     */
    public MainAdDialog mainAdDialog;

    /**
     * Registered with LocationService in checkLocationDialog and removed in onDestroyView.
     */
    public LocationCallback locationListener = new LocationCallback() {
        @Override
        public void onLocated(@NonNull LocationBean bean) {
            // The bean goes to the shared AreaContract; the hint is cleared and success shown only
            // while the first-run flag is still set.
            ComponentRegistry.getInstance().get(AreaContract.class).updateLocation(bean);
            if (showLocationDialog) {
                showHintToast();
                showLocationSuccess();
            }
        }

        @Override
        public void onFailure(String reason) {
            LocationStats.logFail(reason);
            // Failures are ignored unless the service's tag equals this fragment's class name,
            // which checkLocationDialog sets when it restarts location itself.
            if (!Objects.equals(getFragmentTag(), locationService.getTag())) {
                return;
            }
            if (showLocationDialog) {
                // checkLocationDialog hid the title bar as INVISIBLE for the first-run hint, so it
                // is shown again before moving to the location page.
                if (mainTitleBar != null && mainTitleBar.getVisibility() == View.INVISIBLE) {
                    mainTitleBar.setVisibility(View.VISIBLE);
                }
                showHintToast();
                // On first run a failure always opens the location page, whatever the number of
                // saved areas.
                requestLocationUpdate();
            } else {
                // 没有城市时打开定位页面
                final List<Area> areas = ComponentRegistry.getInstance().get(AreaContract.class).getSavedAreas();
                // A null list counts as zero areas, so the location page is opened in that case
                // too.
                final int size = areas != null ? areas.size() : 0;
                if (size <= 0) {
                    requestLocationUpdate();
                }
            }
        }
    };

    /**
     * Set to true by the ad impression listener for the "page_main_show" and "view_main_show"
     * placements; nothing in this class sets it back to false.
     */
    public boolean scrollLocked = false;

    /**
     * 是否显示滚动
     *
     * @return true 可以滚动
     */
    public boolean isScrollEnabled() {
        return !scrollLocked;
    }

    /**
     * Order matters: weatherManager is fetched before initViewPager, which calls showBackTop on
     * it, and initDrawer sets cityMgrView before initCityManager registers callbacks that use it.
     */
    @Override
    public void onViewInflated() {
        String fragmentName = WeatherFragment.class.getSimpleName();
        Log.d(fragmentName, "init: ");
        // 设置状态栏颜色
        setFragmentStatusBarColorRes(R.color.colorPrimary);
        // The close button hides only the icon frame; the rendered icon ad inside containerRight
        // stays attached.
        ivCloseAdRight.setOnClickListener((v) -> {
            flRightIcon.setVisibility(View.GONE);
        });
        // Checked here on every view inflation, with the host cast to AppCompatActivity.
        UpdateChecker.checkUpdate((AppCompatActivity) getActivity(), 1);
        HomeStats.logMainShow();

        weatherManager = ComponentRegistry.getInstance().get(HomeView.class);
        initTitleBar();
        initViewPager();
        initDrawer();
        initCityManager();
        initAd();

        final AdSettings adSettings = ComponentRegistry.getInstance().get(AdSettings.class);
        if (adSettings.isVideoAdEnable()) {
            // The fix image view is tied to this fragment's lifecycle only when video ads are
            // enabled.
            mainTitleBar.getFixImageView().bindLifecycle(this);
        }

        // A method reference lets HomeView ask for the current area on demand; onDestroyView
        // replaces it with null.
        weatherManager.showWeatherData(this::getCurrentArea2);

        weatherManager.addListener(weatherListener = new HomeView.HomeListener() {
            @Override
            public void onChangeTitleStatus(int position, int resultType, int statusType, int locationResType) {
                final int index = position;
                // Only the page being shown updates the title. The update is posted to the view's
                // queue, and the null check runs again inside it because the view may be torn down
                // before the post runs.
                if (mainTitleBar != null && index == currentIndex) {
                    mainTitleBar.post(() -> {
                        if (mainTitleBar != null) {
                            mainTitleBar.updateTitle(getCurrentArea2(), resultType, statusType, locationResType);
                        }
                    });
                }

                // Example: resultType flips the banner from hidden to visible, so adVisible
                // becomes true, adContainer turns VISIBLE and receives
                // dispatchDisplayHint(VISIBLE); a repeat of the same result returns at the
                // equality check.
                final boolean visible = TitleStatus.isBannerVisible(resultType);
                if (visible == adVisible) {
                    return;
                }
                Logger.log(WeatherFragment.class.getSimpleName(), visible + "");
                adVisible = visible;
                final int visibility = adVisible ? View.VISIBLE : View.GONE;
                DisplayUtils.setVisibility(adContainer, visibility);
                adContainer.dispatchDisplayHint(visibility);
            }

            @Override
            public void onLocationSuccess() {
                HomeView.HomeListener.super.onLocationSuccess();
                ViewGroup layout = drawerLayout;
                if (layout == null) {
                    return;
                }
                // Posted, and the drawer state is checked again inside, because the drawer may
                // have closed or the view may be gone by the time it runs.
                layout.post(() -> {
                    if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        drawerLayout.closeDrawers();
                    }
                });
            }

            @Override
            public void onUpdateAnim() {
                HomeView.HomeListener.super.onUpdateAnim();
                updateTitleAddress();
            }
        });
        // Registered last, after the pager and area list are wired, because handled alerts may
        // select pages.
        registerPullListener();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main_weather;
    }

    /**
     * district is a page index compared with currentIndex; for example with currentIndex 2, a call
     * for district 0 is dropped.
     */
    public void updateWeatherInfo(int code, String weatherProvider, int district) {
        if (currentIndex != district) {
            return;
        }
        if (mainTitleBar != null) {
            mainTitleBar.updateWeatherInfo(code, weatherProvider);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The child fragment manager keeps the page fragments nested inside this fragment.
        pagerAdapter = new WeatherPagerAdapter(getChildFragmentManager());
    }


    /**
     * Listener teardown comes before super.onDestroyView, while the fields that hold the listener
     * instances are still set.
     */
    @Override
    public void onDestroyView() {
        // Every listener that this fragment passed to addListener is passed to removeListener here,
        // before super.onDestroyView(). locationService is null if checkLocationDialog never ran.
        if (weatherManager != null) {
            weatherManager.removeListener(weatherListener);
        }
        if (cityManager != null) {
            cityManager.removeListener(cityListener);
        }
        if (locationService != null) {
            locationService.destroy();
            locationService.removeListener(locationListener);
        }
        if (weatherManager != null) {
            weatherManager.showWeatherData(null);
        }

        // Looked up from ServiceLocator instead of using the adManager field, so the removal does
        // not depend on initAd having run.
        final AdConfigManager adManager = ServiceLocator.getInstance().get(AdConfigManager.class);
        adManager.isTestPlacement("view_main_banner1");
        adManager.isTestPlacement("view_main_banner2");
        adManager.isTestPlacement("view_main_banner3");
        adManager.isTestPlacement("view_main_icon1");
        adManager.isTestPlacement("view_main_icon2");
        // Removes the impression listener that initAd added; scrollLocked can no longer be set
        // after this.
        adManager.removeListener(adImpressionListener);

        if (this.mainAdDialog != null) {
            this.mainAdDialog.removeAdListener();
        }
        // super.onDestroyView runs only after every removal above.
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared before loadConfig, so area callbacks that arrive while paused do not close the
        // drawer.
        resumed = false;
        if (weatherManager != null) {
            weatherManager.loadConfig();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        final AdSettings adSettings = ComponentRegistry.getInstance().get(AdSettings.class);
        // LaunchHandler is enabled only when native ads are on; this class never disables it.
        if (adSettings.isNativeAdEnable()) {
            ServiceLocator.getInstance().get(LaunchHandler.class).setEnabled(true);
        }

        resumed = true;
        if (weatherManager != null) {
            weatherManager.showLoading();
        }
        // Checked and then cleared, so one setting of the static flag opens the ad dialog at most
        // once.
        if (sShowAdOnResume) {
            checkAdDialog();
            sShowAdOnResume = false;
        }

        // Requested again on every resume with the same lazily built callback.
        registerRefreshListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Location setup waits until the fragment is visible; sLoaded inside checkLocationDialog
        // keeps it to a single run.
        if (isVisibleToUser) {
            checkLocationDialog();
        }
    }

    @NonNull
    public static WeatherFragment newInstance() {
        return new WeatherFragment();
    }

    /**
     * The class's full name; checkLocationDialog stores it as the LocationService tag, and
     * onFailure compares against it.
     */
    @NonNull
    private String getFragmentTag() {
        return WeatherFragment.class.getName();
    }

    /**
     * Builds a fresh list of 15 names: eight "page_" entries and seven "pull_" entries, with no
     * "pull_wifi".
     */
    @NonNull
    private List<String> getPageEventNames() {
        final List<String> list = new ArrayList<>();
        list.add("page_boost");
        list.add("page_battery");
        list.add("page_clean");
        list.add("page_network");
        list.add("page_cool");
        list.add("page_install");
        list.add("page_uninstall");
        list.add("page_wifi");

        list.add("pull_boost");
        list.add("pull_battery");
        list.add("pull_clean");
        list.add("pull_network");
        list.add("pull_cool");
        list.add("pull_install");
        list.add("pull_uninstall");
        return list;
    }

    /**
     * Removes any toast currently shown for the host, only when the host is an AppCompatActivity.
     */
    private void showHintToast() {
        final FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            ToastUtils.removeToast((AppCompatActivity) activity);
        }
    }

    /**
     * 加载地址管理器,并加载初始数据
     */
    private void initCityManager() {
        // The listener is added before loadHistory, so whatever the manager reports through it
        // from that load is received.
        cityManager = ComponentRegistry.getInstance().get(AreaContract.class);
        // 注册城市地址监听
        cityManager.addListener(cityListener = new AreaContract.AreaListener() {
            @Override
            public void onLocationChanged(Area location) {
                // A null location is ignored; otherwise the drawer list is updated first, the
                // pager is rebuilt from it, and the pager jumps to the first page.
                if (location != null) {
                    // 更新定位城市
                    cityMgrView.updateLocationCity(location);
                    updateCityList2(cityMgrView.getCityList());

                    // 滚动到首页
                    selectPage(0);
                    // The drawer is closed only while resumed, so a location result that arrives
                    // in the background leaves it as it is.
                    if (resumed) {
                        dismissDrawer();
                    }
                }
            }

            @Override
            public void onRefresh() {
                // 关闭抽屉
                dismissDrawer();
            }

            @Override
            public void onAreaSaved(Area area) {
                // 更新cityMgrView城市列表
                cityMgrView.updateCity(area);
                updateHomeAnim();
            }

            @Override
            public void onAreaAdded(Area area, boolean isNew) {
                // When isNew is false the area already exists, so nothing is added and the code
                // only scrolls to it and closes the drawer.
                if(isNew){
                    cityMgrView.addCity(area);
                    // onCitiesUpdated appends the area to the adapter unless the adapter's list
                    // already equals the drawer's list.
                    onCitiesUpdated(cityMgrView.getCityList(), area);

                    if (cityManager != null ) {
                        // Index 0 logs "fast", any other index "step"; the count is read after the
                        // area was added.
                        String idx = cityManager.getIndex() == 0 ? "fast" : "step";
                        CityStats.logAdd(idx, String.valueOf(cityMgrView.getCityList().size()),
                            cityManager.getDistrictName(area));
                        // The first area added when no default exists becomes the default.
                        if (cityManager.getDefaultArea() == null) {
                            // 更新首选地址
                            cityMgrView.updateDefaultArea(area);
                        }
                    }
                }

                // 滚动到对应地址
                scrollToArea(cityMgrView.getCityList(), area);
                // 关闭抽屉
                if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    // Closes only the start drawer, and only when it is open.
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            }

            @Override
            public void onHistoryLoaded(List<Area> cities) {
                // A null list is ignored; the drawer and pager keep their current cities.
                if (cities != null) {
                    // 更新cityMgrView城市列表
                    cityMgrView.updateCityList(cities);
                    updateCityList2(cities);
                }
            }

            // Drawer first, then the pager rebuild; the cached share data keyed by the area's
            // address is dropped, and the count logged is the size after removal.
            @Override
            public void onAreaRemoved(Area area) {
                // 更新cityMgrView城市列表
                cityMgrView.removeCity(area);
                updateCityList2(cityMgrView.getCityList());
                final SharePresenter sharePresenter = ComponentRegistry.getInstance().get(SharePresenter.class);
                sharePresenter.removeCachedWeather(area.getAddress());

                CityStats.logDelete(String.valueOf(cityMgrView.getCityList().size()),
                    cityManager ==null? "":cityManager.getDistrictName(area));
            }
        });
        cityManager.loadHistory();
    }

    /**
     * The drawer listener tracks slideOffset to decide when the drawer has fully closed or started
     * opening.
     */
    private void initDrawer() {
        cityMgrView = drawerChildLayout;
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                CityStats.logShow();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                String name = WeatherFragment.class.getSimpleName();
                Log.d(name, "onDrawerSlide: slideOffset=" + slideOffset);
                // Stored for onDrawerStateChanged: 0 means fully closed, 1 fully open.
                WeatherFragment.this.slideOffset = slideOffset;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                String name = WeatherFragment.class.getSimpleName();
                Log.d(name, "onDrawerStateChanged: newState=" + newState);
                // Idle with offset 0 is a full close: the paused flag is cleared and showLoading
                // runs.
                boolean isFinish = newState == DrawerLayout.STATE_IDLE && slideOffset == 0;
                // 城市页面关闭
                if (isFinish) {
                    drawerAnimPaused = false;
                    if (weatherManager != null) {
                        weatherManager.showLoading();
                    }
                    Logger.log("treasure_ct", "resumeAnim");
                }
                // Read as (idle and offset 1) or not idle, so any dragging or settling counts, as
                // does resting fully open. Example: a drag starts, state DRAGGING gives true, and
                // loadConfig runs once until a full close clears drawerAnimPaused.
                isFinish = newState == DrawerLayout.STATE_IDLE && slideOffset == 1 || newState != DrawerLayout.STATE_IDLE;
                // 城市页面展示开启
                if (isFinish && !drawerAnimPaused) {
                    drawerAnimPaused = true;
                    if (weatherManager != null) {
                        weatherManager.loadConfig();
                    }
                    Logger.log("treasure_ct", "pauseAnim");
                }
            }
        });
        // A city tap closes the drawer before selecting the page at that index.
        cityMgrView.setListener(new ICityMgrView.Listener() {
            @Override
            public void onCityItemClick(int index, View p1) {
                dismissDrawer();
                selectPage(index);
            }

            @Override
            public void onCloseDrawer() {
                dismissDrawer();
            }

            @Override
            public void onGoCityAddPage() {
                // 跳转添加城市页面
                CityManagerAddActivity.start(getActivity());
            }

            @Override
            public void onGoNextPage() {
                // 跳转设置页面
                SettingActivity.start(getActivity());
            }
        });
    }

    /**
     * The first call reads true from the preference and writes false at once, so later launches
     * read false; the title bar stays hidden while the first-run hint is pending.
     */
    private void checkLocationDialog() {
        if (sLoaded) {
            return;
        }
        sLoaded = true;
        final SharedPreferences preferences = NetworkUtil.getPreferences(getActivity());
        showLocationDialog = preferences.getBoolean(SHOW_LOCATION_DIALOG, true);
        preferences.edit().putBoolean(SHOW_LOCATION_DIALOG, false).apply();
        if (showLocationDialog) {
            mainTitleBar.setVisibility(View.INVISIBLE);
        }

        // The listener is added once, guarded by sLoaded; locationService stays null until this
        // runs.
        locationService = ComponentRegistry.getInstance().get(LocationService.class);
        locationService.addListener(locationListener);
        if (showLocationDialog) {
            // With the splash flag set, success is shown at once; otherwise the "in location"
            // toast is shown.
            final boolean splashFlag = locationService.isSplashFlag();
            if (splashFlag) {
                showLocationSuccess();
            } else {
                ToastUtils.showToast((AppCompatActivity) getActivity(), getString(R.string.in_location), true);
            }
        }
        // Location restarts only for a location area without the splash flag, and the tag is set
        // so onFailure acts on the failure.
        if (locationService.isLocationArea()) {
            if (!locationService.isSplashFlag()) {
                locationService.restartLocation();
                locationService.setTag(getFragmentTag());
            }
        }
    }

    /**
     * Start click opens the drawer, share click opens the share page for the current area, and the
     * anim callback refreshes homeAnimLayout.
     */
    private void initTitleBar() {
        // 标题初始化
        mainTitleBar.setViewPager(viewPager);
        mainTitleBar.setMainTitleBarClickListener(new MainTitleBar.MainTitleBarClickListener() {
            @Override
            public void onStartClick() {
                super.onStartClick();
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }

            @Override
            public void onGameClick() {
            }

            @Override
            public void onCleanClick() {
                HomeStats.logCleanIconClick();
            }

            @Override
            public void onShareClick() {
                super.onShareClick();
                final Area area = getCurrentArea2();
                // No current area (empty pager or index past the end) means no share page.
                if (area == null) {
                    return;
                }
                openShare(area);
            }

            @Override
            public void onHideLoading() {
                super.onHideLoading();
            }

            @Override
            public void onUpdateAnim() {
                super.onUpdateAnim();
                updateHomeAnim();
            }

            @Override
            public void onTitleStatusChange(int count, int position) {

            }
        });
    }

    /**
     * Back-top starts at page 0; the listener is added before the adapter is set.
     */
    private void initViewPager() {
        weatherManager.showBackTop(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reselecting the current page does nothing, which also stops the selectPage calls
                // in refreshPages from repeating this work.
                if (position == currentIndex) {
                    return;
                }
                // 更新当前主页展示地址
                currentIndex = position;
                if (weatherManager != null) {
                    weatherManager.scrollToPosition(position);
                }
                updateTitleAddress();
                // Keeps the drawer's highlighted city code in step with the page just shown.
                syncCityCode(position);
                weatherManager.showBackTop(position);
            }

            @Override
            public void onPageScrollStateChanged(int p1) {
                // Idle calls showLoading; dragging and settling call loadConfig, so a swipe
                // triggers loadConfig and its end triggers showLoading.
                switch (p1) {
                    case ViewPager.SCROLL_STATE_IDLE: {
                        //滑动结束 加载loading
                        if (weatherManager != null) {
                            weatherManager.showLoading();
                        }
                        break;
                    }
                    case ViewPager.SCROLL_STATE_DRAGGING:
                    case ViewPager.SCROLL_STATE_SETTLING: {
                        // 滑动或者切换 停止loading
                        if (weatherManager != null) {
                            weatherManager.loadConfig();
                        }
                        break;
                    }
                }
            }
        });
        viewPager.setAdapter(pagerAdapter);
        // Called after the adapter is attached.
        viewPager.setSlid(true);
    }


    /**
     * 滚动到对应地址位置
     *
     * @param area 滚动到指定地址
     */
    private void scrollToArea(List<Area> areas, Area area) {
        // Codes are compared with ==; the first match wins, and if nothing matches the page does
        // not change.
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).getCode() == area.getCode()) {
                selectPage(i);
                break;
            }
        }
    }

    private void selectPage(int index) {
        // Out-of-range indices are ignored; for example indexOf returning -1 or an index equal to
        // getCount leaves the pager where it is.
        if (index < 0 || index >= pagerAdapter.getCount()) {
            return;
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Clears the first-run flag, shows the success toast and makes the title bar visible again.
     */
    private void showLocationSuccess() {
        showLocationDialog = false;
        ToastUtils.showToast((AppCompatActivity) getActivity(), getString(R.string.location_success), false);
        mainTitleBar.setVisibility(View.VISIBLE);
    }

    /**
     * Clamps the current item to the new list. Example: item 4 with 3 areas becomes 2, and with 0
     * areas it becomes 0; then the title, indicator count and drawer code follow.
     */
    private void refreshPages(List<Area> areas) {
        // 更新页面地址
        int expectIndex = viewPager.getCurrentItem();
        int size = areas == null ? 0 : areas.size();
        if (expectIndex >= size) {
            expectIndex = size == 0 ? 0 : size - 1;
        }
        viewPager.setCurrentItem(expectIndex);

        updateTitleAddress();
        // 更新滑动指示器
        mainTitleBar.updateIndicatorCount(size);
        syncCityCode(expectIndex);
    }

    /**
     * List equality compares contents, so a matching list skips both the append and the refresh;
     * when the adapter is null, refreshPages still runs.
     */
    private void onCitiesUpdated(List<Area> value, Area area) {
        if (viewPager == null) {
            return;
        }

        if (pagerAdapter != null) {
            if (pagerAdapter.getAreas().equals(value)) {
                return;
            }
            pagerAdapter.add(area);
        }
        refreshPages(value);
    }

    /**
     * The adapter is reattached so the pager drops and rebuilds its pages for the new list. The
     * current item is captured first because ViewPager.setAdapter resets the position. Example:
     * item 3 with 2 areas is restored as 1.
     */
    private void updateCityList2(List<Area> areas) {
        if (viewPager == null) {
            return;
        }
        if (pagerAdapter != null && pagerAdapter.getAreas().equals(areas)) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        // The adapter keeps the passed list object itself, not a copy.
        pagerAdapter.setAreas(areas);
        viewPager.setAdapter(pagerAdapter);
        int index = currentItem >= pagerAdapter.getCount() ? pagerAdapter.getCount() - 1 : currentItem;
        viewPager.setCurrentItem(index);
        refreshPages(areas);
    }

    /**
     * Registers the impression listener, checks placements under "main_create", then renders the
     * feed ad into adContainer and the icon into containerRight.
     */
    private void initAd() {
        adManager = ServiceLocator.getInstance().get(AdConfigManager.class);
        adImpressionListener = new AdListener() {
            @Override
            public void onAdImpression(@NonNull AdSpec slotInfo, Object data) {
                super.onAdImpression(slotInfo, data);
                String name = slotInfo.getNetworkName();
                // Either of the two named placements locks scrolling.
                boolean equals = TextUtils.equals("page_main_show", name);
                if (equals) {
                    scrollLocked = true;
                }

                equals = TextUtils.equals("view_main_show", name);
                if (equals) {
                    scrollLocked = true;
                }

                // Only "view_main_show" reports the limit check again, with "impression" and the
                // same 90% width.
                equals = TextUtils.equals("view_main_show", slotInfo.getNetworkName());
                if (equals) {
                    float screenWidth = DisplayUtils.getScreenWidth(getActivity());
                    int adWidth = DisplayUtils.px2dp(getActivity(), screenWidth * 0.9f);
                    adManager.checkPlacementLimit("view_main_show", "impression", adWidth, 0);
                }
            }
        };
        adManager.addListener(adImpressionListener);
        adManager.matchesPlacement("interstitial_exit", "main_create");
        adManager.matchesPlacement("fullscreen_bxm", "main_create");
        float screenWidth = DisplayUtils.getScreenWidth(getActivity());
        // Width is 90% of the screen in dp; for example 1080 px at density 3.0 gives 972 px, about
        // 324 dp.
        int adWidth = DisplayUtils.px2dp(getActivity(), screenWidth * 0.9f);
        adManager.checkPlacementLimit("view_main_show", "main_create", adWidth, 0);
        // second page
        adManager.matchesPlacement("fullscreen_secondpage", "main_create");
        adManager.matchesPlacement("page_main_show", "main_create");

        // main page feed ad
        adManager.matchesPlacement("view_ad_main_feed", "main_create");
        // main page icon
        adManager.matchesPlacement("view_ad_icon_main", "main_create");

        // main page feed ad
        final Bundle b = new Bundle();
        // The layout resource travels in the bundle under the key renderPlacement is given.
        b.putInt("tt", R.layout.feed_fox2_tt);
        final AdConfigManager a = ServiceLocator.getInstance().get(AdConfigManager.class);
        // When the placement is not yet enabled, rendering waits for its onAdLoaded through an
        // observer tied to this fragment's lifecycle. Either way the container is hidden right
        // after rendering, and onChangeTitleStatus shows it later.
        final boolean enabled = a.isPlacementEnabled("view_ad_main_feed");
        if (!enabled) {
            AdListener listener = new AdListener() {
                @Override
                public void onAdLoaded(@NonNull AdSpec slotInfo, Object data) {
                    boolean equals = TextUtils.equals("view_ad_main_feed", slotInfo.getNetworkName());
                    if (!equals) {
                        return;
                    }
                    a.renderPlacement("view_ad_main_feed", adContainer, b);
                    DisplayUtils.setVisibility(adContainer, View.GONE);
                }
            };
            // Tied to this fragment, so the observer is bound to its lifecycle rather than removed
            // in onDestroyView.
            a.observe(this, listener);
        } else {
            a.renderPlacement("view_ad_main_feed", adContainer, b);
            DisplayUtils.setVisibility(adContainer, View.GONE);
        }

        final Bundle b1 = new Bundle();
        b1.putInt("gdt", R.layout.custom_ad_layout_gdt_native_banner);
        // The icon frame is shown only when renderPlacement reports success, in either the
        // immediate path or the deferred one.
        boolean ENABLED = a.isPlacementEnabled("view_ad_icon_main");
        if (!ENABLED) {
            AdListener listener = new AdListener() {
                @Override
                public void onAdLoaded(@NonNull AdSpec slotInfo, Object data) {
                    super.onAdLoaded(slotInfo, data);
                    boolean equals = TextUtils.equals("view_ad_icon_main", slotInfo.getNetworkName());
                    if (equals) {
                        boolean render = a.renderPlacement("view_ad_icon_main", containerRight, b1);
                        if (render) {
                            flRightIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
            };
            a.observe(this, listener);
        } else {
            boolean render = a.renderPlacement("view_ad_icon_main", containerRight, b1);
            if (render) {
                flRightIcon.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * For eight pull scenes the pager moves to the default area's page; a default area missing
     * from the list gives -1, which selectPage ignores.
     */
    private void scrollToPullScene(String scene) {
        if (TextUtils.equals(scene, "pull_today") ||
                TextUtils.equals(scene, "pull_tomorrow") ||
                TextUtils.equals(scene, "pull_aqi") ||
                TextUtils.equals(scene, "pull_calendar") ||
                TextUtils.equals(scene, "pull_index") ||
                TextUtils.equals(scene, "pull_news") ||
                TextUtils.equals(scene, "pull_share") ||
                TextUtils.equals(scene, "pull_warning")) {
            final AreaContract cityManager = ComponentRegistry.getInstance().get(AreaContract.class);
            final Area defaultCity = cityManager.getDefaultArea();
            final List<Area> cities = cityManager.getSavedAreas();
            if (defaultCity != null && cities != null && cities.size() > 0) {
                selectPage(cities.indexOf(defaultCity));
            }
        }
    }

    /**
     * Needs the pager and adapter to exist; the area may be the default area rather than the page
     * shown.
     */
    private void openShare(Area area) {
        if (viewPager == null || pagerAdapter == null) {
            return;
        }
        DataGenerateActivity.start(getActivity(), area);
    }

    private void updateTitleAddress() {
        if (mainTitleBar != null) {
            mainTitleBar.updateAddress();
        }
    }

    /**
     * With no current area the animation gets an empty weather string.
     */
    private void updateHomeAnim() {
        if (homeAnimLayout == null) {
            return;
        }
        final Area currentCity2 = getCurrentArea2();
        homeAnimLayout.updateAnim(currentCity2 == null ? "" : currentCity2.getWeather());
    }

    /**
     * An index at or past the adapter's list size is ignored.
     */
    private void syncCityCode(int index) {
        List<Area> areas = pagerAdapter.getAreas();
        if (areas.size() > index) {
            cityMgrView.setCurrentCityCode(areas.get(index).getCode());
        }
    }

    /**
     * Nothing happens when reward ads are off. The ad page opens only while the visible flag is
     * false and the flag is then set; the dialog is created while the enabled flag is false and
     * shown only when MainAdDialog allows it.
     */
    private void checkAdDialog() {
        final AdSettings adSettings = ComponentRegistry.getInstance().get(AdSettings.class);
        final SwitchFlags switchFlags = SwitchFlags.getInstance();
        if (!adSettings.isRewardAdEnable()) {
            return;
        }
        final AdConfigManager adManager = ServiceLocator.getInstance().get(AdConfigManager.class);
        if (!switchFlags.getVisible()) {
            adManager.openAdPage(getActivity(), "page_main_show", "main");
            switchFlags.setVisible(true);
        }

        if (!switchFlags.getEnabled()) {
            mainAdDialog = new MainAdDialog((AppCompatActivity) getActivity());
            mainAdDialog.registerAdListener();
            if (MainAdDialog.isMainAdEnabled()) {
                mainAdDialog.show();
            }
        }
    }

    /**
     * When resumed the location page opens now; otherwise an observer waits for the next
     * ON_RESUME, opens it and removes itself, so each call opens it once.
     */
    private void requestLocationUpdate() {
        final Lifecycle lifecycle = getLifecycle();
        if (Lifecycle.State.RESUMED.equals(lifecycle.getCurrentState())) {
            LocationActivity.startLocationActivity(getActivity(), 1);
        } else {
            // 等页面可见后再打开定位页面
            lifecycle.addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
                    if (event.equals(Lifecycle.Event.ON_RESUME)) {
                        LocationActivity.startLocationActivity(getActivity(), 1);
                        lifecycle.removeObserver(this);
                    }
                }
            });
        }
    }

    /**
     * Safe on a destroyed view: a null drawer returns at once.
     */
    private void dismissDrawer() {
        if (drawerLayout == null) {
            return;
        }
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * The callback asks HomeView to dispatch onConfigLoaded to its listeners once AgreementChecker
     * runs it.
     */
    private void registerRefreshListener() {
        if (refreshRunnable == null) {
            refreshRunnable = () -> ComponentRegistry.getInstance().get(HomeView.class).dispatch(HomeView.HomeListener::onConfigLoaded);
        }
        final AgreementChecker agreementChecker = AgreementChecker.getInstance();
        agreementChecker.requestAgreement(refreshRunnable);
    }

    /**
     * Without native data nothing happens; otherwise the click is passed with a new, detached
     * RelativeLayout as the view.
     */
    private void clickAd() {
        final IBasicCPUData nativeData = SceneManager.getInstance().get(NotificationContract.class).getNativeData();
        if (nativeData == null) {
            return;
        }
        nativeData.handleClick(new RelativeLayout(getActivity()));
    }

    /**
     * Null when the adapter is absent or currentIndex is at or past the list size.
     */
    @Nullable
    private Area getCurrentArea2() {
        if (pagerAdapter == null) {
            return null;
        }
        return pagerAdapter.get(currentIndex);
    }

    /**
     * The consumer returns true when it handled the alert. Any of the eight scenes first scrolls
     * to the default page; the calendar detail opens at the current time; the air quality page
     * opens when the data is a PullAlertBean whose own scene is "pull_aqi"; share uses the default
     * area; anything else returns false.
     */
    private void registerPullListener() {
        ComponentRegistry.getInstance().get(AlertQueue.class).consume(alert -> {
            final String scene = alert.getKey();
            scrollToPullScene(scene);

            // 弹出日历的详情
            if ("pull_calendar".equals(scene)) {
                CalendarDetailActivity.start(getActivity(), System.currentTimeMillis());
                return true;
            }

            if (alert.getData() instanceof PullAlertBean && "pull_aqi".equals(((PullAlertBean) alert.getData()).getScene())) {
                final PullAlertBean b = (PullAlertBean) alert.getData();

                final AreaContract cityManager = ComponentRegistry.getInstance().get(AreaContract.class);
                final Area area = cityManager.getDefaultArea();

                // Falls back to the page being shown when there is no default area.
                AirQualityActivity.start(getActivity(), b.getAirQualityBean(), area == null ? getCurrentArea2() : area, b.getApiServerTime());
                return true;
            }

            if (TextUtils.equals("pull_share", scene)) {
                final AreaContract cityManager = ComponentRegistry.getInstance().get(AreaContract.class);
                final Area area = cityManager.getDefaultArea();
                if (area != null) {
                    openShare(area);
                }
                return true;
            }
            return false;
        });
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page shown reaches RESUMED; pages are
     * created through getItem from the area list.
     */
    public class WeatherPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds the areas in page order; getCount, getItem and getPageTitle all read it.
         */
        public List<Area> areas;

        public WeatherPagerAdapter(@NonNull FragmentManager fm) {
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            areas = new ArrayList<>();
        }

        public WeatherPagerAdapter(@NonNull FragmentManager fm, List<Area> areas) {
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        /**
         * A null list ignores the add; otherwise the pager is notified of the new page count.
         */
        private void add(Area area) {
            if (areas != null) {
                areas.add(area);
                notifyDataSetChanged();
            }
        }

        private List<Area> getAreas() {
            return areas;
        }

        /**
         * Returns null past the end instead of throwing.
         */
        private Area get(int index) {
            if (areas == null || areas.size() <= index) {
                return null;
            }
            return areas.get(index);
        }

        /**
         * A null argument becomes an empty list, so getCount returns 0.
         */
        private void setAreas(List<Area> areas) {
            this.areas = areas == null ? new ArrayList<>() : areas;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return areas == null ? 0 : areas.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int pos) {
            // Each page gets its position and area; this is called only for pages with no saved
            // state to restore.
            return HomeFragment.newInstance(pos, areas.get(pos));
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the outer cityManager for the district name, with an empty title past the end.
            return areas != null && areas.size() > position ? cityManager.getDistrictName(areas.get(position)) : "";
        }
    }
}
