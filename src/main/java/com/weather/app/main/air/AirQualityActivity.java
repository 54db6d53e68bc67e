/*
 * Shows the air-quality details for one area. The screen first binds the snapshot, area and server
 * time passed in the launch intent. Pulling to refresh requests new weather for the same area.
 * Only results tagged with that request's source value rebind the numbers and the publish time,
 * and every result or error ends the refresh. The quality description picks a level from 0 to 4,
 * which sets the colours, animation, suggestion text and icon together. An ad listener shows or
 * hides the ad container for one placement. The ad and weather listeners are registered when views
 * are set up and removed on destroy.
 */
package com.weather.app.main.air;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.weather.app.R;
import com.weather.app.bean.AlertBean;
import com.weather.app.bean.Area;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.HourlyBean;
import com.weather.app.bean.MinutelyBean;
import com.weather.app.bean.RealTimeBean;
import com.weather.app.main.aqi.AQIDescriptionActivity;
import com.evvetec.permission.view.MyToolbar;

import app.services.ServiceLocator;
import app.ads.express.AdListener;
import app.ads.api.AdConfigManager;
import app.ads.api.AdLifecycleListener;
import app.ads.api.AdSpec;

import app.core.ComponentRegistry;
import app.weather.model.WeatherDispatcher;
import app.weather.model.WeatherView;
import app.stats.AqiStats;
import app.ui.base.BaseStatusBarActivity;
import app.util.DateUtils2;
import app.util5.SystemUtils;

public class AirQualityActivity extends BaseStatusBarActivity {


    public static final String EXTRA_AIR_QUALITY_BEAN = "air_quality_bean";
    public static final String EXTRA_AREA_BEAN = "area_bean";
    public static final String EXTRA_SERVER_TIME = "server_time";

    /**
     * Replaced on each matching refresh result and may be null, in which case bindAirQuality
     * leaves the views as they are.
     */
    public RealTimeBean.AirQualityBean airQuality;

    public Area area;
    public long serverTime;

    @BindView(R.id.my_toolbar)
    public MyToolbar myToolbar;

    @BindView(R.id.tv_quality_num)
    public TextView tvQualityNum;

    @BindView(R.id.tv_quality)
    public TextView tvQuality;

    @BindView(R.id.tv_pm25)
    public TextView tvPm25;

    @BindView(R.id.tv_pm10)
    public TextView tvPm10;

    @BindView(R.id.tv_so2)
    public TextView tvSo2;

    @BindView(R.id.tv_no2)
    public TextView tvNo2;

    @BindView(R.id.tv_co)
    public TextView tvCo;

    @BindView(R.id.tv_o3)
    public TextView tvO3;

    @BindView(R.id.tv_publish_time)
    public TextView tvPublishTime;

    @BindView(R.id.tv_suggest)
    public TextView tvSuggest;

    @BindView(R.id.ll_toolbar)
    public LinearLayout llToolbar;

    @BindView(R.id.fresh_header)
    public ClassicsHeader freshHeader;

    @BindView(R.id.rl_header)
    public RelativeLayout rlHeader;

    @BindView(R.id.iv_suggest)
    public ImageView ivSuggest;

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.lottie_view)
    public LottieAnimationView lottieView;

    @BindView(R.id.ll_root)
    public LinearLayout llRoot;

    /**
     * Indexed by the level chosen in applyQualityLevel. Its five entries match levelIcons one for
     * one.
     */
    public int[] levelColors = new int[]{R.color.colorAirExcellent, R.color.colorAirGood, R.color.colorAirPollution1, R.color.colorAirPollution2, R.color.colorAirPollution3};

    @BindView(R.id.tv_exercise)
    public TextView tvExercise;

    @BindView(R.id.tv_suggest_air)
    public TextView tvSuggestAir;

    @BindView(R.id.tv_suggest_allergy)
    public TextView tvSuggestAllergy;

    @BindView(R.id.tv_conditioner)
    public TextView tvConditioner;

    @BindView(R.id.ll_ad)
    public View llAd;

    @BindView(R.id.fl_ad)
    public FrameLayout flAd;


    public AdConfigManager adService;

    public AdLifecycleListener adListener;

    public WeatherView weatherService;
    public WeatherView.WeatherCallback weatherListener;

    public int[] levelIcons = new int[]{R.drawable.ic_air_suggest_1, R.drawable.ic_air_suggest_2, R.drawable.ic_air_suggest_3, R.drawable.ic_air_suggest_4, R.drawable.ic_air_suggest_5};

    private void initAds() {
        adService = ServiceLocator.getInstance().get(AdConfigManager.class);
        // The listener is kept in adListener so onDestroy can remove the same object.
        adService.addListener(adListener = new AdListener() {
            @Override
            public void onAdLoaded(AdSpec key, Object networkTag) {
                final String placement = key.getNetworkName();
                // Only the matching placement is handled: when it loads, the container is shown
                // and the ad is bound into flAd, and when it closes the container is hidden.
                if (TextUtils.equals(placement, "")) {
                    llAd.setVisibility(View.VISIBLE);
                    adService.bindPlacement(placement, flAd);
                }
            }

            @Override
            public void onAdClosed(AdSpec key, Object networkTag) {
                final String placement = key.getNetworkName();
                if (TextUtils.equals(placement, "")) {
                    llAd.setVisibility(View.GONE);
                }
            }
        });
        // Runs once here and again on each pull-to-refresh.
        trackCreate();
    }

    private void initWeather(){
        weatherService = ComponentRegistry.getInstance().create(WeatherView.class);
        weatherService.addListener(weatherListener = new WeatherView.WeatherCallback() {

            @Override
            public void onError(int errorCode, String msg) {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onWeather(double lat, double lon, HourlyBean hourly, DailyBean daily, AlertBean alert, MinutelyBean minutely, RealTimeBean realtime, long serverTime, int refreshFrom) {
                if(realtime!= null){
                    // 3 is the source value that requestWeather passes, so only this screen's own
                    // requests rebind the views.
                    if(refreshFrom == 3){
                        airQuality = realtime.getAir_quality();
                        AirQualityActivity.this.serverTime = serverTime;
                        bindAirQuality();
                        setPublishTime();
                    }

                }
                refreshLayout.finishRefresh();
            }

            @Override
            public void onDaily(double lat, double lon, DailyBean daily) {
                // Partial results are handed on to WeatherDispatcher; this screen draws nothing
                // from them.
                WeatherDispatcher.notifyDaily(this,lat,lon,daily);
            }

            @Override
            public void onMinutely(double lat, double lon, MinutelyBean minutely) {
                WeatherDispatcher.notifyMinutely(this,lat,lon,minutely);
            }

            @Override
            public void onRealtime(double lat, double lon, RealTimeBean realtime) {
                WeatherDispatcher.notifyRealtime(this,lat,lon,realtime);
            }

            @Override
            public void onHourly(double lat, double lon, HourlyBean hourly) {
                WeatherDispatcher.notifyHourly(this,lat,lon,hourly);
            }

        });
    }

    private void trackCreate() {
        adService.matchesPlacement("", "aqi_creat");
    }

    private void requestWeather(){
        if(area!=null){
            // Without an area there is nothing to request, so the refresh is ended at once instead
            // of spinning.
            weatherService.requestWeatherForApp(area,3);
        }else{
            refreshLayout.finishRefresh();
        }

    }

    private void bindAirQuality() {
        if (airQuality != null) {
            RealTimeBean.AirQualityBean.AqiBean aqi = airQuality.getAqi();
            if (aqi != null) {
                // Values are rounded to whole numbers, so an AQI of 72.6 shows as 73.
                tvQualityNum.setText(String.valueOf(Math.round(aqi.getChn())));
            }
            RealTimeBean.AirQualityBean.DescriptionBean description = airQuality.getDescription();
            if (description != null) {
                String quality = description.getChn();
                tvQuality.setText(quality);
                // Runs only when a description exists; otherwise the previous colours and
                // animation stay in place.
                applyQualityLevel(quality);
            }

            tvPm25.setText(String.valueOf(Math.round(airQuality.getPm25())));
            tvPm10.setText(String.valueOf(Math.round(airQuality.getPm10())));
            tvSo2.setText(String.valueOf(Math.round(airQuality.getSo2())));
            tvNo2.setText(String.valueOf(Math.round(airQuality.getNo2())));
            tvCo.setText(String.valueOf(Math.round(airQuality.getCo())));
            tvO3.setText(String.valueOf(Math.round(airQuality.getO3())));
        }


    }

    private void applyQualityLevel(String quality) {
        // Descriptions that match none of the first four checks fall through to level 4, the last
        // entry in each level array.
        int level_index = 0;
        if (TextUtils.equals(quality, "")) {
            level_index = 0;
        } else if (TextUtils.equals(quality, "")) {
            level_index = 1;
        } else if (TextUtils.equals(quality, "")) {
            level_index = 2;
        } else if (TextUtils.equals(quality, "")) {
            level_index = 3;
        } else {
            level_index = 4;
        }
        // The same colour is applied to the backgrounds and the six pollutant readings, so the
        // whole screen changes with the level.
        int color = getResources().getColor(levelColors[level_index]);

        llRoot.setBackgroundColor(color);
        llToolbar.setBackgroundColor(color);
        freshHeader.setBackgroundColor(color);
        rlHeader.setBackgroundColor(color);

        tvPm25.setTextColor(color);
        tvPm10.setTextColor(color);
        tvSo2.setTextColor(color);
        tvNo2.setTextColor(color);
        tvCo.setTextColor(color);
        tvO3.setTextColor(color);

        lottieView.pauseAnimation();
        // Levels 2 to 4 share the pollution animation. Only levels 0 and 1 have their own
        // animation.
        lottieView.setImageAssetsFolder(level_index == 0 ? "anim/air_excellent/images" : (level_index == 1 ? "anim/air_good/images" : "anim/air_pollution/images"));
        lottieView.setAnimation(level_index == 0 ? "anim/air_excellent/data.json" : (level_index == 1 ? "anim/air_good/data.json" : "anim/air_pollution/data.json"));
        lottieView.playAnimation();
        String[] suggestAll = getResources().getStringArray(R.array.air_quality_suggest);
        // The bound check keeps a shorter suggestion array from throwing. In that case the earlier
        // suggestion text stays.
        if (level_index < suggestAll.length) {
            tvSuggest.setText(suggestAll[level_index]);
        }
        ivSuggest.setImageResource(levelIcons[level_index]);
    }


    @SuppressLint("")
    private void setPublishTime() {
        // serverTime is multiplied by 1000 before formatting. When the intent carried no time, the
        // default 0 is formatted.
        tvPublishTime.setText(DateUtils2.formatTime(serverTime * 1000)+ "");
    }

    private void updateTitle() {
        if (area != null)
            myToolbar.setTitle(String.format(getString(R.string.quality_title), area.getDistrict()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_air_quality;
    }

    @Override
    public void initViews() {

        SystemUtils.setTransparentStatusBar(this);

        // Listeners are registered before the intent data is bound, so results that arrive after
        // setup are not missed.
        initAds();

        initWeather();

        if (getIntent() != null) {
            // Whatever the intent lacks comes back as null or 0, and the bind steps tolerate null
            // values.
            this.serverTime = getIntent().getLongExtra(EXTRA_SERVER_TIME, 0l);
            this.airQuality = (RealTimeBean.AirQualityBean) getIntent().getSerializableExtra(EXTRA_AIR_QUALITY_BEAN);
            this.area = (Area) getIntent().getSerializableExtra(EXTRA_AREA_BEAN);
            updateTitle();
            bindAirQuality();
            setPublishTime();
        }
        refreshLayout.setOnRefreshListener(layout -> {
            requestWeather();
            trackCreate();
        });

        AqiStats.logShow();
    }

    public static void start(Context ctx, RealTimeBean.AirQualityBean airQuality, Area area, long serverTime) {
        if (ctx == null)
            return;
        Intent intent = new Intent(ctx, AirQualityActivity.class);
        intent.putExtra(EXTRA_AIR_QUALITY_BEAN, airQuality);
        intent.putExtra(EXTRA_AREA_BEAN, area);
        intent.putExtra(EXTRA_SERVER_TIME, serverTime);

        if (!(ctx instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }


    @OnClick({R.id.rl_pm25, R.id.rl_pm10, R.id.rl_so2, R.id.rl_no2, R.id.rl_co, R.id.rl_o3})
    public void onViewClicked(View view) {
        // Each pollutant row opens the description screen at its own index, 0 to 5 in the order
        // pm25, pm10, so2, no2, co, o3.
        switch (view.getId()) {
            case R.id.rl_pm25:
                AqiStats.logClick("");
                AQIDescriptionActivity.start(this, 0);
                break;
            case R.id.rl_pm10:
                AqiStats.logClick("");
                AQIDescriptionActivity.start(this, 1);
                break;
            case R.id.rl_so2:
                AqiStats.logClick("");
                AQIDescriptionActivity.start(this, 2);
                break;
            case R.id.rl_no2:
                AqiStats.logClick("");
                AQIDescriptionActivity.start(this, 3);
                break;
            case R.id.rl_co:
                AqiStats.logClick("");
                AQIDescriptionActivity.start(this, 4);
                break;
            case R.id.rl_o3:
                AqiStats.logClick("");
                AQIDescriptionActivity.start(this, 5);
                break;


        }
    }

    @Override
    public void onDestroy() {
        // Both services are checked for null so a screen destroyed before initViews finished does
        // not fail. The listeners are removed before super so no callback reaches views that are
        // being torn down.
        if(adService!=null){
            adService.isTestPlacement("");
            adService.removeListener(adListener);
        }
        if(weatherService!=null){
            weatherService.removeListener(weatherListener);
        }
        super.onDestroy();
    }
}
