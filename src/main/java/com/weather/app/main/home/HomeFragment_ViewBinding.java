/*
 * Binds HomeFragment's view fields. The constructor looks up each view in source by id and assigns
 * it to the matching field. unbind sets those same fields to null, so the fragment holds no views
 * after its view is gone. The constructor must run before the fields are used, and unbind may run
 * only once, since a second call throws. The binding keeps its target from construction until
 * unbind.
 */
package com.weather.app.main.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weather.app.R;
import com.weather.app.main.home.view.HeaderView;
import com.weather.app.main.home.view.HourlyWeatherView;
import com.weather.app.main.home.view.TodayTomorrowView;

/**
 * Binds the @BindView fields of HomeFragment (ButterKnife finds this class by name when
 * BaseStatusBarFragment binds the inflated page).
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
     */
    public HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class. The quoted field name goes into that error message.
        target.rl24hours = Utils.findRequiredViewAsType(source, R.id.rl_24hours, "field 'rl24hours'", RelativeLayout.class);
        target.tv24hours = Utils.findRequiredViewAsType(source, R.id.tv_24hours, "field 'tv24hours'", TextView.class);
        target.recyclerOneDay = Utils.findRequiredViewAsType(source, R.id.recycler_one_day, "field 'recyclerOneDay'", HourlyWeatherView.class);
        target.tv2hoursProbability = Utils.findRequiredViewAsType(source, R.id.tv_2hours_probability, "field 'tv2hoursProbability'", TextView.class);
        target.mFlAdRight = Utils.findRequiredViewAsType(source, R.id.fl_ad_right, "field 'mFlAdRight'", CardView.class);
        target.coordinator = Utils.findRequiredViewAsType(source, R.id.home_container, "field 'coordinator'", CoordinatorLayout.class);
        target.mTodayTomorrowView = Utils.findRequiredViewAsType(source, R.id.today_tomorrow_view, "field 'mTodayTomorrowView'", TodayTomorrowView.class);
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.mLlWeatherForecastLayout = Utils.findRequiredViewAsType(source, R.id.ll_weather_forecast_layout, "field 'mLlWeatherForecastLayout'", LinearLayout.class);
        target.mLl15daysLayout = Utils.findRequiredViewAsType(source, R.id.ll_15days_layout, "field 'mLl15daysLayout'", LinearLayout.class);
        target.ivHxGame = Utils.findRequiredViewAsType(source, R.id.iv_hx_game, "field 'ivHxGame'", ImageView.class);
        target.adContainer9 = Utils.findRequiredViewAsType(source, R.id.fl_ad_container_9, "field 'adContainer9'", FrameLayout.class);
        // Divider views are bound as plain View, with no type check.
        target.dividerAd9 = Utils.findRequiredView(source, R.id.div_ad_9, "field 'dividerAd9'");
        target.adContainer10 = Utils.findRequiredViewAsType(source, R.id.fl_ad_container_10, "field 'adContainer10'", FrameLayout.class);
        target.dividerAd10 = Utils.findRequiredView(source, R.id.div_ad_10, "field 'dividerAd10'");
        target.mLlLifeIndexLayout = Utils.findRequiredViewAsType(source, R.id.ll_life_index_layout, "field 'mLlLifeIndexLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above catches any later call.
        this.target = null;

        // Every field set in the constructor is nulled here; a field added to one list must also
        // be added to the other.
        target.rl24hours = null;
        target.tv24hours = null;
        target.recyclerOneDay = null;
        target.tv2hoursProbability = null;
        target.mFlAdRight = null;
        target.coordinator = null;
        target.mTodayTomorrowView = null;
        target.headerView = null;
        target.smartRefreshLayout = null;
        target.mLlWeatherForecastLayout = null;
        target.mLl15daysLayout = null;
        target.ivHxGame = null;
        target.adContainer9 = null;
        target.dividerAd9 = null;
        target.adContainer10 = null;
        target.dividerAd10 = null;
        target.mLlLifeIndexLayout = null;
    }
}
