/*
 * Shows one city's fifteen-day forecast as ViewPager pages, one DayDetailFragment per position.
 * initViews reads the Area and starting day from the intent, gets the DayViewModel and sets up the
 * pager at that day. It then subscribes a WeatherCallback to a new WeatherView and requests the
 * city's weather. The callbacks post realtime, hourly and daily data into the view model's
 * LiveData, which the pages read. getPosition gives the fragments the current page through
 * DayHost, and onDestroy removes the callback.
 */
package com.weather.app.main.home;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.evvetec.permission.view.MyToolbar;
import com.weather.app.R;
import com.weather.app.bean.AlertBean;
import com.weather.app.bean.Area;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.HourlyBean;
import com.weather.app.bean.MinutelyBean;
import com.weather.app.bean.RealTimeBean;

import app.core.ComponentRegistry;
import app.ui.base.BaseStatusBarActivity;
import app.weather.area.AreaContract;
import app.weather.common.ui.home.DayViewModel;
import app.weather.model.WeatherView;

/**
 * The 15-day page of one city: a DayDetailFragment per day, opened at the day asked for. It loads
 * the city's weather and hands it to the pages through the shared DayViewModel.
 */
public class FifteenDayActivity extends BaseStatusBarActivity implements DayDetailFragment.DayHost {

    /**
     * Also the page count. ViewPager.setCurrentItem clamps a start day outside 0..14 into that
     * range.
     */
    public static final int DAY_COUNT = 15;
    public static final String EXTRA_AREA = "extra_area";
    public static final String EXTRA_DAY = "extra_day";

    public static void start(Context context, Area area, int day) {
        // Opens nothing without a context or an area, since the page would have nothing to load.
        if (context == null || area == null) {
            return;
        }
        Intent intent = new Intent(context, FifteenDayActivity.class);
        intent.putExtra(EXTRA_AREA, area);
        intent.putExtra(EXTRA_DAY, day);
        context.startActivity(intent);
    }

    public ViewPager viewPager;
    public DayViewModel viewModel;
    public WeatherView weatherService;
    public WeatherView.WeatherCallback weatherListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fifteen_day;
    }

    @Override
    public int getPosition() {
        // Returns 0 before initViews has set up the pager.
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }

    @Override
    public void initViews() {
        Area area = (Area) getIntent().getSerializableExtra(EXTRA_AREA);
        int day = getIntent().getIntExtra(EXTRA_DAY, 0);
        // Scoped to this activity's ViewModelStore, so the same instance survives configuration
        // changes for this activity.
        viewModel = new ViewModelProvider(getViewModelStore(),
                new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(DayViewModel.class);
        MyToolbar toolbar = findViewById(R.id.my_toolbar);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return DayDetailFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return DAY_COUNT;
            }
        });
        // false jumps without the scroll animation. This runs before the area check, so the pager
        // opens at the requested day even without an area.
        viewPager.setCurrentItem(day, false);
        // Without an area there is no title, no listener and no request, so the pages get no data.
        if (area == null) {
            return;
        }
        toolbar.setTitle(ComponentRegistry.getInstance().get(AreaContract.class).getDistrictName(area));
        weatherService = ComponentRegistry.getInstance().create(WeatherView.class);
        weatherService.addListener(weatherListener = new WeatherView.WeatherCallback() {
            @Override
            public void onDaily(double lng, double lat, DailyBean daily) {
                // postValue works from any thread and delivers the value to observers on the main
                // thread.
                viewModel.dailyData.postValue(daily);
            }

            @Override
            public void onWeather(double lng, double lat, HourlyBean hourly, DailyBean daily, AlertBean alert,
                                  MinutelyBean minutely, RealTimeBean realTime, long serverTime, int flag) {
                // realtime and hourly first: the day pages read realtime when the daily data comes
                viewModel.realTimeData.postValue(realTime);
                viewModel.hourlyData.postValue(hourly);
                viewModel.dailyData.postValue(daily);
            }

            @Override
            public void onRealtime(double lng, double lat, RealTimeBean realtime) {
                viewModel.realTimeData.postValue(realtime);
            }

            @Override
            public void onHourly(double lng, double lat, HourlyBean hourly) {
                viewModel.hourlyData.postValue(hourly);
            }

            @Override
            public void onMinutely(double lng, double lat, MinutelyBean minutely) {
            }

            @Override
            public void onError(int error, String message) {
            }
        });
        weatherService.requestWeatherForApp(area, 4);
    }

    @Override
    public void onDestroy() {
        // Removing the callback stops the weather service from calling into this activity's view
        // model after it is destroyed.
        if (weatherService != null && weatherListener != null) {
            weatherService.removeListener(weatherListener);
        }
        super.onDestroy();
    }
}
