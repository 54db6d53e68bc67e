/*
 * Connects the fragment's annotated view fields to views in an inflated layout and later
 * disconnects them. The constructor looks up each required id in the source view, checks its type
 * and assigns the matching field. unbind sets the same fields and the stored target to null, and
 * it can succeed only once.
 */
package com.weather.app.main.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.weather.app.R;
import com.weather.app.view.AirQualityIndicatorView;

import butterknife.internal.Utils;

public class DayDetailFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind call is detected.
     */
    public DayDetailFragment target;

    @UiThread
    public DayDetailFragment_ViewBinding(DayDetailFragment target, View source) {
        this.target = target;

        target.tvSkycon = Utils.findRequiredViewAsType(source, R.id.tv_skycon, "field 'tvSkycon'", TextView.class);
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
        target.tvComfortDesc = Utils.findRequiredViewAsType(source, R.id.tv_comfort_desc, "field 'tvComfortDesc'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.airQualityView = Utils.findRequiredViewAsType(source, R.id.air_quality_view, "field 'airQualityView'", AirQualityIndicatorView.class);
        target.tvAirQuality = Utils.findRequiredViewAsType(source, R.id.tv_air_quality, "field 'tvAirQuality'", TextView.class);
        target.tvAirSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_air_suggestion, "field 'tvAirSuggestion'", TextView.class);
        target.tvSunRise = Utils.findRequiredViewAsType(source, R.id.tv_sun_rise, "field 'tvSunRise'", TextView.class);
        target.tvSunSet = Utils.findRequiredViewAsType(source, R.id.tv_sun_set, "field 'tvSunSet'", TextView.class);
        target.recyclerHour = Utils.findRequiredViewAsType(source, R.id.recycler_hour, "field 'recyclerHour'", RecyclerView.class);
        target.tvMonthDay = Utils.findRequiredViewAsType(source, R.id.tv_month_day, "field 'tvMonthDay'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        // The almanac callback in the fragment writes to this view and the next one, possibly
        // after unbind has cleared them.
        target.tvCalendarSuitable = Utils.findRequiredViewAsType(source, R.id.tv_calendar_suitable, "field 'tvCalendarSuitable'", TextView.class);
        target.tvCalendarTaboo = Utils.findRequiredViewAsType(source, R.id.tv_calendar_taboo, "field 'tvCalendarTaboo'", TextView.class);
        target.tvAirQualityNumber = Utils.findRequiredViewAsType(source, R.id.tv_air_quality_number, "field 'tvAirQualityNumber'", TextView.class);
        // Container that showAdBanner binds into and the ad listener empties.
        target.flAdBanner = Utils.findRequiredViewAsType(source, R.id.fl_ad_fifteen_day_banner, "field 'flAdBanner'", FrameLayout.class);
        target.llCalendar = Utils.findRequiredViewAsType(source, R.id.ll_calendar, "field 'llCalendar'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DayDetailFragment target = this.target;
        // A second call throws instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field assigned in the constructor, so fragment code that runs later, such as
        // the almanac callback, must check for null.
        target.tvSkycon = null;
        target.tvTemperature = null;
        target.tvComfortDesc = null;
        target.recyclerView = null;
        target.airQualityView = null;
        target.tvAirQuality = null;
        target.tvAirSuggestion = null;
        target.tvSunRise = null;
        target.tvSunSet = null;
        target.recyclerHour = null;
        target.tvMonthDay = null;
        target.tvDate = null;
        target.tvCalendarSuitable = null;
        target.tvCalendarTaboo = null;
        target.tvAirQualityNumber = null;
        target.flAdBanner = null;
        target.llCalendar = null;
    }
}
