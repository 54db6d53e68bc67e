/*
 * Runs the main weather screen: a pager with one HomeFragment per saved area, a title bar, a city
 * drawer, ad slots and a first-launch location prompt. initViews wires these in a fixed order
 * (title bar, pager, drawer, area listener, ads, location), then registers a HomeView listener
 * that passes the current page's title status to the title bar and to the banner's visibility.
 * Area changes arrive through an AreaContract listener, update the drawer's city view first, and
 * then rebuild or extend CityPagerAdapter. currentPosition is the shared index behind
 * getCurrentArea, title updates and weather info. The listeners kept in fields are removed in
 * onDestroy, and queued alerts and intent extras are handled at creation and again on each new
 * intent.
 */
package com.weather.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.weather.app.bean.Area;
import com.weather.app.bean.LocationBean;
import com.weather.app.bean.PullAlertBean;
import com.weather.app.main.air.AirQualityActivity;
import com.weather.app.main.calendar.CalendarDetailActivity;
import com.weather.app.main.city.CityManagerAddActivity;
import com.weather.app.main.dialog.MainAdDialog;
import com.weather.app.main.home.HomeFragment;
import com.weather.app.main.location.LocationActivity;
import com.weather.app.main.setting.SettingActivity;
import com.weather.app.main.share.DataGenerateActivity;
import com.weather.app.utils.ToastUtils;
import com.weather.app.view.DrawerChildLayout;
import com.weather.app.view.HomeAnimLayout;
import com.weather.app.view.ICityMgrView;
import com.weather.app.view.MainTitleBar;
import com.weather.app.view.MainViewPager;


import lib.base.utils.DisplayUtils;
import app.lib.util.Logger;
import lib.core.common.launch.LaunchHandler;
import app.util.ToastUtils2;
import app.services.ServiceLocator;
import app.ads.express.AdListener;
import app.ads.api.AdConfigManager;
import app.ads.api.AdLifecycleListener;
import app.ads.api.AdSpec;
import scene.service.SceneManager;
import push.notify.NotificationContract;

import app.util2.NetworkUtil;
import app.core.ComponentRegistry;
import app.core.SwitchFlags;
import app.core.alert.AlertQueue;
import app.weather.area.AreaContract;
import app.weather.area.AreaNotifyKt;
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
import app.ui.base.BaseStatusBarActivity;
import app.util5.SystemUtils;
import app.util5.UpdateChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * initViews uses the bound views directly, so they must be bound from getLayoutId's layout before
 * it runs.
 */
public class MainActivity extends BaseStatusBarActivity {

    /**
     * Shows one page per area; refreshPagerAdapter gives it a new adapter whenever the area list
     * changes.
     */
    @BindView(R.id.viewPager)
    MainViewPager viewPager;
    @BindView(R.id.main_title_bar)
    MainTitleBar mainTitleBar;
    @BindView(R.id.drawer)
    DrawerChildLayout drawerChildLayout;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    /**
     * Gets the current area's weather string through updateHomeAnim, or an empty string when there
     * is no area.
     */
    @BindView(R.id.layout_award)
    HomeAnimLayout homeAnimLayout;
    /**
     * Holds the main feed ad; its visibility follows the banner flag from title status callbacks,
     * not the ad load.
     */
    @BindView(R.id.ad_container)
    FrameLayout adContainer;
    /**
     * Stays hidden until the icon ad renders into containerRight; the close button hides it again.
     */
    @BindView(R.id.fl_right_icon)
    FrameLayout flRightIcon;
    @BindView(R.id.container_right)
    FrameLayout containerRight;
    @BindView(R.id.iv_close_ad_right)
    ImageView ivCloseAdRight;
    /**
     * The same object as drawerChildLayout, seen through ICityMgrView; pager rebuilds read its
     * city list after each area change.
     */
    private ICityMgrView cityMgrView;
    /**
     * Index of the page last selected; only this page may write its title status and weather into
     * the title bar.
     */
    private int currentPosition = 0;//当前
    /**
     * Last drawer slide offset, starting at -1 so an idle state before any slide neither pauses
     * nor resumes the animation; 0 means closed and 1 means fully open.
     */
    private float drawerOffset = -1;
    private LocationService locationManager;//定位
    /**
     * Makes the drawer's pause call run once per open, instead of once for every non-idle state
     * change.
     */
    private boolean animPaused;
    private AreaContract cityManager;
    /**
     * Set in onResume and cleared in onPause; a located-city change closes the drawer only while
     * this is true.
     */
    private boolean resumed;//是否显示
    private HomeView pageAnimator;
    private AdConfigManager adService;
    private HomeView.HomeListener titleStatusListener;
    private AreaContract.AreaListener cityListListener;
    /**
     * Preference key read once with a default of true and then written false, so the locating
     * prompt can appear on the first launch only.
     */
    public static final String SHOW_LOCATION_DIALOG_KEY = "show_location_dialog";
    /**
     * Static, so it outlives this instance; it is reread from the "skip_to_air" extra on creation
     * and on every new intent.
     */
    public static boolean skipToAirFlag;
    /**
     * Replaced by refreshPagerAdapter when the list differs; only syncPagerWithAreas changes it in
     * place, by appending one area.
     */
    private CityPagerAdapter pagerAdapter;


    /**
     * Kept so onDestroy can remove the same impression listener that initAds added.
     */
    private AdLifecycleListener adListener;//广告
    /**
     * Last banner visibility applied, so adContainer is touched only when the flag flips.
     */
    private boolean adVisible;//广告是否显示


    //返回
    private long lastBackPressTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_weather;
    }

    /**
     * Order matters: pageAnimator is fetched before initPager, which calls showBackTop on it;
     * initPager and initDrawer run before initCityListener, because the area callbacks use
     * pagerAdapter and cityMgrView; handleIncomingIntent runs last so page selection has pages to
     * select.
     */
    @Override
    public void initViews() {
        //透明状态栏
        SystemUtils.setTransparentStatusBar(this);
        // Starts from status 0, the same kind of value onTitleStatusChange later passes as the
        // status bar colour.
        setStatusBarColorInt(0);
        // Hides only the frame; the rendered icon ad stays inside containerRight.
        ivCloseAdRight.setOnClickListener(v -> flRightIcon.setVisibility(View.GONE));//关闭广告
        UpdateChecker.checkUpdate(this, 1);
        HomeStats.logMainShow();
        // onNewIntent rereads this extra from each later intent.
        skipToAirFlag = getIntent().getBooleanExtra("skip_to_air", false);

        // Must be set before initPager, which calls showBackTop on it without a null check.
        pageAnimator = ComponentRegistry.getInstance().get(HomeView.class);
        //创建标题
        initTitleBar();
        initPager();//加载页面
        initDrawer();//抽屉
        initCityListener();//城市监听器
        initAds();//广告
        initLocation();//定位
        // The fix image view is bound to this lifecycle only when video ads are enabled.
        if (ComponentRegistry.getInstance().get(AdSettings.class).isVideoAdEnable()) {
            mainTitleBar.getFixImageView().bindLifecycle(this);
        }
        // Passes a method reference, so HomeView reads the current page's area when it needs it;
        // onDestroy clears it with null.
        pageAnimator.showWeatherData(this::getCurrentArea);
        // Stored in titleStatusListener so onDestroy removes this exact instance.
        pageAnimator.addListener(titleStatusListener = new HomeView.HomeListener() {
            @Override
            public void onChangeTitleStatus(int index, int status, int height, int alpha) {
                if (mainTitleBar != null) {
                    // Only the selected page updates the title; inside the posted runnable the
                    // field is read again, because the runnable runs later and the title bar may
                    // be gone by then.
                    if (index == currentPosition) {
                        mainTitleBar.post(() -> {
                            MainTitleBar titleBar = mainTitleBar;
                            if (titleBar == null) {
                                return;
                            }
                            titleBar.updateTitle(getCurrentArea(), status, height, alpha);
                        });
                    }
                }
                // This part runs for any page index; for example, two calls in a row that both
                // report a visible banner change nothing the second time.
                boolean showAd = TitleStatus.isBannerVisible(status);
                if (showAd == adVisible) {
                    return;
                }
                Logger.log(MainActivity.class.getSimpleName(), showAd + "");
                adVisible = showAd;
                int visibility = adVisible ? View.VISIBLE : View.GONE;
                DisplayUtils.setVisibility(adContainer, visibility);
                // Passes the new visibility down to the ad views inside the container as a display
                // hint.
                adContainer.dispatchDisplayHint(visibility);
            }

            @Override
            public void onUpdateAnim() {
                HomeView.HomeListener.super.onUpdateAnim();

                // Keeps the title address in step with the pager after the default animation
                // update.
                updateTitleAddress();
            }
        });
        // Handles queued alerts and launch extras only after the pager, drawer and areas are
        // wired.
        handleIncomingIntent();
    }

    /**
     * Null before the adapter exists or when currentPosition is past the list; an empty list gives
     * null.
     */
    private Area getCurrentArea() {
        return pagerAdapter == null ? null : pagerAdapter.getAreaAt(currentPosition);
    }

    /**
     * True until an impression is reported for page_main_show or view_main_show.
     */
    public boolean isAdNotShown() {
        return !adImpressed;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Set first so every getIntent below reads the new intent instead of the launch one.
        setIntent(intent);
        skipToAirFlag = getIntent().getBooleanExtra("skip_to_air", false);

        // skip_to_home only closes an open drawer; the selected page stays.
        boolean skipToHome = getIntent().getBooleanExtra("skip_to_home", false);
        if (skipToHome) {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawers();
            }
        }
        boolean skipToLoc = getIntent().getBooleanExtra("skip_to_loc", false);
        if (skipToLoc) {
            // Jumps to page 0, the same page onLocationChanged selects for a located area, and
            // closes the drawer.
            if (viewPager != null && pagerAdapter.getCount() > 0) {
                viewPager.setCurrentItem(0);
                closeDrawerIfOpen();

            }
        }
        handleIncomingIntent();
    }

    /**
     * loadConfig here pairs with showLoading in onResume; the same pair brackets pager drags and
     * drawer movement.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        HomeView animator = pageAnimator;
        if (animator != null) {
            animator.loadConfig();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // LaunchHandler is switched on only when native ads are enabled; this class never switches
        // it off.
        if (ComponentRegistry.getInstance().get(AdSettings.class).isNativeAdEnable()) {
            ServiceLocator.getInstance().get(LaunchHandler.class).setEnabled(true);
        }
        resumed = true;
        HomeView animator = pageAnimator;
        if (animator != null) {
            animator.showLoading();
        }
        // The static flag is set elsewhere; the main ad is shown on the next resume and then
        // cleared, so it runs once per setting.
        if (showMainAdPending) {
            showMainAd();
            showMainAdPending = false;
        }
        // Runs on every resume; the callback object is created once and reused.
        registerConfigListener();
    }

    /**
     * Listeners are removed before super.onDestroy so none of them is called on this activity
     * after it is destroyed.
     */
    @Override
    public void onDestroy() {
        HomeView animator = pageAnimator;
        if (animator != null) {
            animator.removeListener(titleStatusListener);
        }
        AreaContract manager = cityManager;
        if (manager != null) {
            manager.removeListener(cityListListener);
        }
        LocationService mgr = locationManager;
        if (mgr != null) {
            // The location service is destroyed, then the listener added in initLocation is
            // removed.
            mgr.destroy();
            locationManager.removeListener(locationListener);
        }
        HomeView animation = pageAnimator;
        if (animation != null) {
            // Clears the area supplier set in initViews, so HomeView keeps no reference to
            // getCurrentArea.
            animation.showWeatherData(null);
        }
        AdConfigManager adService = ServiceLocator.getInstance().get(AdConfigManager.class);
        adService.isTestPlacement("view_main_banner1");
        adService.isTestPlacement("view_main_banner2");
        adService.isTestPlacement("view_main_banner3");
        adService.isTestPlacement("view_main_icon1");
        adService.isTestPlacement("view_main_icon2");
        // Removes the impression listener added in initAds.
        adService.removeListener(adListener);
        MainAdDialog dialog = this.mainAdDialog;
        if (dialog != null) {
            dialog.removeAdListener();
        }
        super.onDestroy();
    }

    /**
     * Back first closes an open drawer, then scrolls the title bar back to the top when it can,
     * and only then takes part in the double-press exit.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout == null || !drawerLayout.isDrawerOpen(GravityCompat.START)) {
            if (this.mainTitleBar.canGoTop()) {
                this.mainTitleBar.backToTop();
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                // Two presses within 2000 ms exit; for example, a press at 10000 ms shows the
                // toast and a press at 11500 ms exits, while one at 12500 ms would show the toast
                // again. The first press always shows the toast, because lastBackPressTime starts
                // at 0.
                if (currentTimeMillis - lastBackPressTime > 2000) {
                    ToastUtils2.showToastText(getString(R.string.next_to_exit));
                    lastBackPressTime = currentTimeMillis;
                    HomeStats.logExit();
                } else {
                    // The exit interstitial is requested before super.onBackPressed finishes the
                    // activity.
                    adService.openAdPage(this, "interstitial_exit", "main");
                    super.onBackPressed();
                }
            }
        } else {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }


    /**
     * True while the first-launch prompt waits for a fix; showLocationSuccess clears it.
     */
    private boolean showLocationDialog;

    /**
     * The saved flag is read, then written false at once, so it is only true on one launch.
     */
    private void initLocation() {
        //从share中拿值
        SharedPreferences sharedPrefs = NetworkUtil.getPreferences(this);
        showLocationDialog = sharedPrefs.getBoolean(SHOW_LOCATION_DIALOG_KEY, true);
        // apply writes in the background; the value was already read into the field.
        sharedPrefs.edit().putBoolean(SHOW_LOCATION_DIALOG_KEY, false).apply();
        //加入监听器
        locationManager = ComponentRegistry.getInstance().get(LocationService.class);
        // The prompt waits for a fix only when one is asked for below, not when the first saved city
        // is a picked one.
        showLocationDialog = showLocationDialog && locationManager.isLocationArea();
        // The title bar stays invisible while the prompt waits; it is made visible again on
        // success or on a failure handled by this activity.
        if (showLocationDialog) {
            mainTitleBar.setVisibility(View.INVISIBLE);
        }
        //监听器
        locationManager.addListener(locationListener);
        if (showLocationDialog) {
            // When isSplashFlag is already set, success is shown at once instead of the
            // in-progress toast.
            if (locationManager.isSplashFlag()) {
                showLocationSuccess();
            } else {
                ToastUtils.showToast(this, getString(R.string.in_location), true);
            }
        }

        // The listener is added before this restart, so results from the request reach it; the tag
        // names this activity so onFailure can ignore failures tagged for others.
        if (locationManager.isLocationArea()) {
            if (!locationManager.isSplashFlag()) {
                locationManager.restartLocation();
                locationManager.setTag(getActivityName());
            }
        }
    }

    /**
     * Every fix goes to AreaContract, which can then report it to cityListListener as a location
     * change.
     */
    private LocationCallback locationListener = new LocationCallback() {
        @Override
        public void onLocated(@NonNull LocationBean location) {
            ComponentRegistry.getInstance().get(AreaContract.class).updateLocation(location);

            if (showLocationDialog) {
                com.weather.app.utils.ToastUtils.removeToast(MainActivity.this);
                showLocationSuccess();
            }
        }

        @Override
        public void onFailure(String msg) {
            LocationStats.logFail(msg);
            // Failures are always logged, but handled only when the service's tag is this
            // activity's name.
            if (!Objects.equals(getActivityName(), locationManager.getTag())) {
                return;
            }
            // With the prompt pending, the title bar is restored, the in-progress toast removed
            // and LocationActivity opened once the activity is resumed.
            if (showLocationDialog) {
                if (null != mainTitleBar && mainTitleBar.getVisibility() == View.INVISIBLE) {
                    mainTitleBar.setVisibility(View.VISIBLE);
                }
                ToastUtils.removeToast(MainActivity.this);
                requestLocationWhenResumed();
            } else {
                // Without the prompt, LocationActivity opens only when no areas are saved; a null
                // list counts as zero.
                List<Area> areas = ComponentRegistry.getInstance().get(AreaContract.class).getSavedAreas();
                if (!((areas != null ? areas.size() : 0) > 0)) {
                    requestLocationWhenResumed();
                }
            }
        }
    };

    private String getActivityName() {
        return MainActivity.class.getName();
    }

    /**
     * Starts LocationActivity with request code 1 now if resumed; otherwise a one-shot observer
     * starts it on the next ON_RESUME and then removes itself.
     */
    private void requestLocationWhenResumed() {
        Lifecycle lifecycle = getLifecycle();
        if (Lifecycle.State.RESUMED.equals(lifecycle.getCurrentState())) {
            LocationActivity.startLocationActivity(this, 1);
        } else {
            lifecycle.addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
                    if (event.equals(Lifecycle.Event.ON_RESUME)) {
                        LocationActivity.startLocationActivity(MainActivity.this, 1);
                        lifecycle.removeObserver(this);
                    }
                }
            });
        }
    }

    /**
     * The flag is cleared first, so later fixes do not show the success toast again.
     */
    private void showLocationSuccess() {
        showLocationDialog = false;
        com.weather.app.utils.ToastUtils.showToast(this, getString(R.string.location_success), false);
        mainTitleBar.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the title bar to the pager and sends its clicks to the drawer, the share screen and
     * the status bar colour.
     */
    private void initTitleBar() {
        mainTitleBar.setViewPager(viewPager);
        mainTitleBar.setMainTitleBarClickListener(new MainTitleBar.MainTitleBarClickListener() {
            @Override
            public void onCleanClick() {
                HomeStats.logCleanIconClick();
            }

            @Override
            public void onGameClick() {
            }

            @Override
            public void onHideLoading() {
                super.onHideLoading();
            }

            @Override
            public void onShareClick() {
                super.onShareClick();
                // Sharing needs a current area; with none, the click does nothing.
                Area currentArea = getCurrentArea();
                if (currentArea == null) {
                    return;
                }
                openDataGenerate(currentArea);
            }

            @Override
            public void onStartClick() {
                super.onStartClick();
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }

            // The title status value goes straight to setStatusBarColorInt.
            @Override
            public void onTitleStatusChange(int index, int status) {
                setStatusBarColorInt(status);
            }

            @Override
            public void onUpdateAnim() {
                super.onUpdateAnim();
                updateHomeAnim();//更新动画
            }
        });
    }

    /**
     * Starts with an empty adapter; the real areas arrive through the area listener and
     * refreshPagerAdapter.
     */
    private void initPager() {
        pagerAdapter = new CityPagerAdapter(getSupportFragmentManager());
        // Back-to-top state starts at page 0 and is updated on each selection.
        pageAnimator.showBackTop(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging and settling call loadConfig; returning to idle calls showLoading, so
                // the pair brackets each swipe.
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                    case ViewPager.SCROLL_STATE_SETTLING:
                        HomeView animator = pageAnimator;
                        if (animator != null) {
                            animator.loadConfig();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        HomeView animator2 = pageAnimator;
                        if (animator2 != null) {
                            animator2.showLoading();
                        }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the index already in currentPosition does nothing.
                if (position == currentPosition) {
                    return;
                }
                currentPosition = position;
                HomeView animator = pageAnimator;
                if (animator != null) {
                    animator.scrollToPosition(position);
                }
                updateTitleAddress();
                // Highlights the matching city in the drawer by the area's code.
                selectCityByIndex(position);
                pageAnimator.showBackTop(position);
            }
        });
        viewPager.setAdapter(pagerAdapter);
        viewPager.setSlid(true);
    }

    /**
     * Drawer movement pauses and resumes the home animation; drawer clicks select pages or open
     * the add and settings screens.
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
                drawerOffset = slideOffset;
            }

            // Resumes when idle and fully closed (offset 0); pauses once on any non-idle state or
            // when idle fully open. For example, opening by drag gives DRAGGING (pause), SETTLING
            // (skipped, already paused), then IDLE at 1 (skipped); closing ends IDLE at 0
            // (resume).
            @Override
            public void onDrawerStateChanged(int newState) {
                if (newState == DrawerLayout.STATE_IDLE && drawerOffset == 0) {
                    animPaused = false;
                    HomeView animator = pageAnimator;
                    if (animator != null) {
                        animator.showLoading();//加载动画
                    }
                    Logger.log("treasure_ct", "resumeAnim");
                }
                if ((newState == DrawerLayout.STATE_IDLE && drawerOffset == 1) || newState != DrawerLayout.STATE_IDLE) {
                    if (!animPaused) {
                        animPaused = true;
                        HomeView animator = pageAnimator;
                        if (animator != null) {
                            animator.loadConfig();
                        }
                        Logger.log("treasure_ct", "pauseAnim");
                    }
                }
            }
        });
        // An item click closes the drawer before selecting the page at that index.
        cityMgrView.setListener(new ICityMgrView.Listener() {
            @Override
            public void onCityItemClick(int index, View view) {
                closeDrawerIfOpen();
                selectPage(index);
            }

            @Override
            public void onGoCityAddPage() {
                CityManagerAddActivity.start(MainActivity.this);
            }

            @Override
            public void onGoNextPage() {

                SettingActivity.start(MainActivity.this);
            }

            @Override
            public void onCloseDrawer() {
                closeDrawerIfOpen();
            }
        });
    }

    /**
     * The listener is added before loadHistory, so a history result reported by that call can
     * reach it.
     */
    private void initCityListener() {
        cityManager = ComponentRegistry.getInstance().get(AreaContract.class);
        cityManager.addListener(cityListListener = new AreaContract.AreaListener() {
            @Override
            public void onLocationChanged(Area area) {
                // The drawer takes the located city first; the pager is then rebuilt from the
                // drawer's list and moved to page 0.
                if (area != null) {
                    cityMgrView.updateLocationCity(area);
                    refreshPagerAdapter(cityMgrView.getCityList());
                    selectPage(0);
                    if (resumed) {
                        closeDrawerIfOpen();
                    }
                }
            }

            @Override
            public void onHistoryLoaded(List<Area> areas) {
                if (areas != null) {
                    cityMgrView.updateCityList(areas);
                    refreshPagerAdapter(areas);
                }
            }

            @Override
            public void onAreaSaved(Area area) {
                cityMgrView.updateCity(area);
                updateHomeAnim();//更新主页展示
            }

            @Override
            public void onAreaAdded(Area area, boolean z) {
                // z true means a new area: it is appended and logged as "fast" when the manager
                // index is 0, else "step", and it becomes the default area when none is set.
                if (z) {
                    cityMgrView.addCity(area);
                    syncPagerWithAreas(cityMgrView.getCityList(), area);
                    AreaContract mgr = cityManager;
                    if (mgr != null) {
                        CityStats.logAdd(mgr.getIndex() == 0 ? "fast" : "step",
                                String.valueOf(cityMgrView.getCityList().size()), cityManager.getDistrictName(area));
                        if (cityManager.getDefaultArea() == null) {
                            cityMgrView.updateDefaultArea(area);
                        }
                    }
                }
                // Whether new or not, the area is then selected by code and an open drawer is
                // closed.
                selectAreaInList(cityMgrView.getCityList(), area);
                if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            }

            @Override
            public void onAreaRemoved(Area area) {
                // The pager is rebuilt from the drawer's list, and the share presenter's cached
                // weather for the area's address is dropped.
                cityMgrView.removeCity(area);
                refreshPagerAdapter(cityMgrView.getCityList());
                SharePresenter mgr = ComponentRegistry.getInstance().get(SharePresenter.class);
                mgr.removeCachedWeather(area.getAddress());
                CityStats.logDelete(String.valueOf(cityMgrView.getCityList().size()), cityManager == null ? "" : cityManager.getDistrictName(area));
            }

            @Override
            public void onSubAreasLoaded(Area area, List<Area> list) {
                // These three callbacks pass their lists on through AreaNotifyKt along with this
                // listener.
                AreaNotifyKt.notifySubAreaList(this, area, list);
            }

            @Override
            public void onDistrictsLoaded(List<Area> list) {
                AreaNotifyKt.notifyHistoryList(this, list);
            }

            @Override
            public void onCityAreasLoaded(List<Area> list) {
                AreaNotifyKt.notifyCityList(this, list);
            }

            @Override
            public void onRefresh() {
                closeDrawerIfOpen();
            }
        });
        cityManager.loadHistory();
    }

    /**
     * Does nothing before the pager view exists; otherwise it rebuilds only when the adapter's
     * list does not equal the given one. The new adapter keeps the given list itself, not a copy.
     */
    private void refreshPagerAdapter(final List<Area> areas) {
        if (viewPager == null) {//没加载完页面
            return;
        }
        if (pagerAdapter == null || !pagerAdapter.getAreaList().equals(areas)) {
            int currentItem = viewPager.getCurrentItem();
            pagerAdapter = new CityPagerAdapter(getSupportFragmentManager(), areas);
            viewPager.setAdapter(pagerAdapter);//重新赋值
            // Keeps the old index if it still fits, else the last page; for example, index 3 with
            // 2 areas becomes 1.
            int newItem = currentItem >= pagerAdapter.getCount() ? pagerAdapter.getCount() - 1 : currentItem;
            viewPager.setCurrentItem(newItem);//定位
            // The item is read back from the pager; when it differs from currentPosition, the
            // index and HomeView's position are updated.
            int selected = viewPager.getCurrentItem();
            if (selected != currentPosition) {
                currentPosition = selected;
                HomeView animator = pageAnimator;
                if (animator != null) {
                    animator.scrollToPosition(selected);
                    animator.showBackTop(selected);
                }
            }
            updateIndicator(areas);
        }
    }

    /**
     * If the adapter already holds an equal list, nothing happens; otherwise only the one added
     * area is appended.
     */
    private void syncPagerWithAreas(List<Area> list, Area area) {
        if (viewPager == null) {//空
            return;
        }
        if (pagerAdapter != null) {
            if (pagerAdapter.getAreaList().equals(list)) {
                return;
            }
            pagerAdapter.appendArea(area);
        }
        updateIndicator(list);
        if (viewPager != null && pagerAdapter != null) {
            // The offscreen limit equals the page count, so every area page is kept alive.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        }
    }

    /**
     * Ignores indexes past the adapter's list; for example, index 2 with 2 areas is skipped.
     */
    private void selectCityByIndex(int index) {
        List<Area> list = pagerAdapter.getAreaList();
        if (list.size() > index) {
            cityMgrView.setCurrentCityCode(list.get(index).getCode());
        }
    }

    /**
     * Clamps the current item to the list; for example, item 4 with 3 areas becomes 2, and an
     * empty or null list gives 0.
     */
    private void updateIndicator(List<Area> list) {
        int currentItem = viewPager.getCurrentItem();
        int size = list == null ? 0 : list.size();
        if (currentItem >= size) {
            currentItem = size == 0 ? 0 : size - 1;
        }
        viewPager.setCurrentItem(currentItem);
        updateTitleAddress();
        mainTitleBar.updateIndicatorCount(size);
        selectCityByIndex(currentItem);
    }

    private void updateTitleAddress() {
        if (mainTitleBar != null) {
            mainTitleBar.updateAddress();
        }
    }

    private void closeDrawerIfOpen() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Ignores out-of-range indexes, including -1 from indexOf when the default area is not in the
     * saved list.
     */
    private void selectPage(int i) {
        if (i >= 0 && i < pagerAdapter.getCount() && viewPager != null) {
            viewPager.setCurrentItem(i);
        }
    }

    /**
     * Selects the first area whose code matches.
     */
    private void selectAreaInList(List<Area> list, Area area) {

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCode() == area.getCode()) {
                selectPage(i);
                break;
            }
        }
    }

    /**
     * Sends an empty weather string when there is no current area.
     */
    private void updateHomeAnim() {
        if (homeAnimLayout == null) {
            return;
        }
        Area currentArea = getCurrentArea();
        String weather = currentArea == null ? "" : currentArea.getWeather();
        this.homeAnimLayout.updateAnim(weather);
    }


    /**
     * Pages report with their own index; only the current page's resource and weather text reach
     * the title bar.
     */
    public void updateWeatherInfo(int resources, String weather, int index) {
        if (currentPosition == index) {
            if (mainTitleBar != null) {
                mainTitleBar.updateWeatherInfo(resources, weather);
            }
        }
    }

    /**
     * Queued alerts are consumed first; the callback returns true for the scenes it opens a screen
     * for and false otherwise. After that, the current intent's extras are read.
     */
    private void handleIncomingIntent() {
        AlertQueue mgr = ComponentRegistry.getInstance().get(AlertQueue.class);
        mgr.consume(alertBean -> {
            String scene = alertBean.getScene();
            // Page selection runs for every alert, before the scene checks.
            selectPageForScene(scene);
            if ("pull_calendar".equals(scene)) {
                CalendarDetailActivity.start(MainActivity.this, System.currentTimeMillis());
                return true;
            }
            // AQI is matched on the payload's scene; it uses the default area, or the current
            // page's area when there is no default.
            if (alertBean.getPayload() instanceof PullAlertBean && "pull_aqi".equals(((PullAlertBean) alertBean.getPayload()).getScene())) {
                PullAlertBean pullAlertBean = (PullAlertBean) alertBean.getPayload();
                Area currentArea = ComponentRegistry.getInstance().get(AreaContract.class).getDefaultArea();
                if (currentArea == null) {
                    currentArea = getCurrentArea();
                }
                AirQualityActivity.start(MainActivity.this, pullAlertBean.getAirQualityBean(), currentArea, pullAlertBean.getApiServerTime());
                return true;
            } else if (TextUtils.equals("pull_share", scene)) {
                Area defaultArea = ComponentRegistry.getInstance().get(AreaContract.class).getDefaultArea();
                if (defaultArea != null) {
                    openDataGenerate(defaultArea);
                }
                return true;
            }
            return false;
        });
        // A "pull_baidu" scene extra plays the native notification data, and TO_SETTING opens
        // settings.
        Intent intent = getIntent();
        if (intent != null) {
            String scene = intent.getStringExtra("intent_extra_scene");
            if (!getSkippableScenes().contains(scene)) {
            }
            if (TextUtils.equals(scene, "pull_baidu")) {
                playCpuAd();
            }
            if (intent.getBooleanExtra("TO_SETTING", false)) {
                SettingActivity.start(this);
            }
        }
    }

    /**
     * Opens the share screen only after the pager and its adapter exist.
     */
    private void openDataGenerate(final Area area) {
        if (viewPager == null || pagerAdapter == null) {
            return;
        }
        DataGenerateActivity.start(this, area);
    }

    /**
     * Adds the impression listener, calls matchesPlacement with "main_create" for several
     * placements, then renders the feed and icon ads now if enabled or when their load callback
     * arrives.
     */
    private void initAds() {
        //广告
        this.adService = ServiceLocator.getInstance().get(AdConfigManager.class);
        this.adListener = new AdListener() {
            @Override
            public void onAdImpression(@NonNull AdSpec spec, Object adObject) {
                super.onAdImpression(spec, adObject);
                // Both of these placement names count as the main ad having shown.
                if (TextUtils.equals("page_main_show", spec.getNetworkName())) {
                    MainActivity.this.adImpressed = true;
                }
                if (TextUtils.equals("view_main_show", spec.getNetworkName())) {
                    MainActivity.this.adImpressed = true;
                }
                if (TextUtils.equals("view_main_show", spec.getNetworkName())) {
                    // The width passed is 90% of getScreenWidth, run through dp2px, the same as at
                    // creation.
                    MainActivity.this.adService.checkPlacementLimit("view_main_show", "impression",
                            DisplayUtils.dp2px(MainActivity.this, DisplayUtils.getScreenWidth(MainActivity.this) * 0.9f), 0);
                }
            }
        };
        this.adService.addListener(this.adListener);

        // These results are not kept; the calls only pass each placement name with "main_create".
        this.adService.matchesPlacement("interstitial_exit", "main_create");
        this.adService.matchesPlacement("fullscreen_bxm", "main_create");
        this.adService.checkPlacementLimit("view_main_show", "main_create",
                DisplayUtils.dp2px(this, DisplayUtils.getScreenWidth(this) * 0.9f), 0);
        this.adService.matchesPlacement("fullscreen_secondpage", "main_create");
        this.adService.matchesPlacement("page_main_show", "main_create");
        this.adService.matchesPlacement("view_ad_main_feed", "main_create");
        this.adService.matchesPlacement("view_ad_icon_main", "main_create");
        Bundle bundle = new Bundle();
        bundle.putInt("tt", R.layout.feed_fox2_tt);
        final AdConfigManager adConfigManager = ServiceLocator.getInstance().get(AdConfigManager.class);
        // The feed ad is rendered into a container that is then hidden; the title status callback
        // shows it when the banner becomes visible.
        if (adConfigManager.isPlacementEnabled("view_ad_main_feed")) {
            adConfigManager.renderPlacement("view_ad_main_feed", adContainer, bundle);
            DisplayUtils.setVisibility(adContainer, View.GONE);
        } else {
            adConfigManager.observe(this, new AdListener() {
                @Override
                public void onAdLoaded(@NonNull AdSpec spec, Object adObject) {
                    if (TextUtils.equals("view_ad_main_feed", spec.getNetworkName())) {
                        adConfigManager.renderPlacement("view_ad_main_feed", MainActivity.this.adContainer, bundle);
                        DisplayUtils.setVisibility(MainActivity.this.adContainer, View.GONE);
                    }
                }
            });
        }

        final Bundle bundle1 = new Bundle();
        bundle1.putInt("gdt", R.layout.custom_ad_layout_gdt_native_banner);
        // The icon frame is shown only when renderPlacement reports true.
        if (adConfigManager.isPlacementEnabled("view_ad_icon_main")) {
            if (adConfigManager.renderPlacement("view_ad_icon_main", containerRight, bundle1)) {
                flRightIcon.setVisibility(View.VISIBLE);
            }
        } else {
            adConfigManager.observe(this, new AdListener() {
                @Override
                public void onAdLoaded(@NonNull AdSpec spec, Object adObject) {
                    super.onAdLoaded(spec, adObject);
                    if (TextUtils.equals("view_ad_icon_main", spec.getNetworkName())) {
                        if (adConfigManager.renderPlacement("view_ad_icon_main", MainActivity.this.containerRight, bundle1)) {
                            flRightIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Without native data nothing happens; otherwise handleClick gets a new RelativeLayout that is
     * not attached to any view.
     */
    private void playCpuAd() {
        IBasicCPUData cpuData = SceneManager.getInstance().get(NotificationContract.class).getNativeData();
        if (cpuData != null) {
            RelativeLayout relativeLayout = new RelativeLayout(this);
            cpuData.handleClick(relativeLayout);
        }
    }

    /**
     * For the listed alert scenes, moves the pager to the default area's position in the saved
     * list.
     */
    private void selectPageForScene(String str) {
        if (TextUtils.equals(str, "pull_today") || TextUtils.equals(str, "pull_tomorrow") || TextUtils.equals(str, "pull_aqi") || TextUtils.equals(str, "pull_calendar") || TextUtils.equals(str, "pull_index") || TextUtils.equals(str, "pull_news") || TextUtils.equals(str, "pull_share") || TextUtils.equals(str, "pull_warning")) {
            AreaContract areaContract = ComponentRegistry.getInstance().get(AreaContract.class);//面积信息
            Area defaultArea = areaContract.getDefaultArea();
            List<Area> savedAreas = areaContract.getSavedAreas();
            if (defaultArea != null && savedAreas != null && savedAreas.size() > 0) {
                selectPage(savedAreas.indexOf(defaultArea));
            }
        }
    }

    /**
     * Builds a new list on each call.
     */
    private List<String> getSkippableScenes() {
        List<String> targetList = new ArrayList<>();
        targetList.add("page_boost");
        targetList.add("page_battery");
        targetList.add("page_clean");
        targetList.add("page_network");
        targetList.add("page_cool");
        targetList.add("page_install");
        targetList.add("page_uninstall");
        targetList.add("page_wifi");
        targetList.add("pull_boost");
        targetList.add("pull_battery");
        targetList.add("pull_clean");
        targetList.add("pull_network");
        targetList.add("pull_cool");
        targetList.add("pull_install");
        targetList.add("pull_uninstall");
        return targetList;
    }

    private AgreementChecker.AgreementCallback configLoadListener;

    /**
     * The callback is created once; each call passes it to requestAgreement, and it tells
     * HomeView's listeners through onConfigLoaded.
     */
    private void registerConfigListener() {
        if (configLoadListener == null) {
            this.configLoadListener = () -> ComponentRegistry.getInstance().get(HomeView.class).notifyListener(HomeView.HomeListener::onConfigLoaded);
        }
        AgreementChecker.getInstance().requestAgreement(this.configLoadListener);
    }

    /**
     * Set by the impression listener in initAds and read by isAdNotShown.
     */
    private boolean adImpressed = false;


    /**
     * Static, set outside this class; onResume reads it and clears it.
     */
    public static boolean showMainAdPending;

    private MainAdDialog mainAdDialog;

    /**
     * Does anything only when reward ads are enabled.
     */
    private void showMainAd() {
        final AdSettings adSettings = ComponentRegistry.getInstance().get(AdSettings.class);//广告配置文件
        final SwitchFlags switchFlags = SwitchFlags.getInstance();

        if (adSettings.isRewardAdEnable()) {
            final AdConfigManager adConfigService = ServiceLocator.getInstance().get(AdConfigManager.class);
            // SwitchFlags visible is set true after opening page_main_show, so that page opens
            // only while the flag is false.
            if (!switchFlags.getVisible()) {
                adConfigService.openAdPage(this, "page_main_show", "main");
                switchFlags.setVisible(true);
            }
            // The dialog and its ad listener are created whenever the enabled flag is false, even
            // if isMainAdEnabled then keeps it hidden; onDestroy removes that listener.
            if (!switchFlags.getEnabled()) {
                mainAdDialog = new MainAdDialog(this);//广告
                mainAdDialog.registerAdListener();
                if (MainAdDialog.isMainAdEnabled()) {
                    mainAdDialog.show();
                }
            }
        }
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the selected page's fragment reach RESUMED.
     * It is an inner class, so page titles can use the activity's cityManager.
     */
    public class CityPagerAdapter extends FragmentStatePagerAdapter {
        private List<Area> areas;

        public CityPagerAdapter(@NonNull FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.areas = new ArrayList();
        }

        /**
         * A null list becomes an empty one; any other list is kept as given.
         */
        public CityPagerAdapter(@NonNull FragmentManager fm, List<Area> areas) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.areas = areas == null ? new ArrayList() : areas;
        }

        @Override
        public int getCount() {
            return areas == null ? 0 : areas.size();
        }

        @Override
        public @NonNull
        Fragment getItem(int position) {
            // Each call creates a new HomeFragment from its position and area.
            return HomeFragment.newInstance(position, areas.get(position));
        }

        @Override
        public @Nullable
        CharSequence getPageTitle(int position) {
            // The title is the district name, or an empty string past the end of the list.
            return areas != null && areas.size() > position ? cityManager.getDistrictName(areas.get(position)) : "";
        }


        /**
         * Changes the held list and tells the pager, so the new page appears without a new
         * adapter.
         */
        private void appendArea(Area area) {
            if (areas != null) {
                areas.add(area);
                notifyDataSetChanged();
            }
        }

        private List<Area> getAreaList() {
            return areas;
        }

        /**
         * Returns null for indexes past the end.
         */
        private Area getAreaAt(int index) {
            return areas != null && areas.size() > index ? areas.get(index) : null;
        }
    }

}
