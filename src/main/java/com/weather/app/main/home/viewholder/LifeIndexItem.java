/*
 * Builds the life-index rows of a city page into a LinearLayout handed in by attach, which must be
 * called before setData, since until then setData does nothing. Each setData call clears the
 * container and adds up to five rows in a fixed order: four from the first entry of each daily
 * index list, and comfort from the realtime data. Every row's click logs its type and opens a
 * LifeIndexDialog with the row's title, its text and a today's-weather line derived from day 0 of
 * the daily data.
 */
package com.weather.app.main.home.viewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.weather.app.R;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.RealTimeBean;
import com.weather.app.main.home.LifeIndexDialog;
import com.weather.app.ui.home.AreaSource;

import app.stats.HomeStats;
import app.util5.AirQualityUtils;
import app.weather.model.Skycon;

import java.util.List;

/**
 * The life-index block of a city page: today's UV, car washing, cold risk, dressing and comfort;
 * a tap opens LifeIndexDialog with the index and today's weather.
 */
public class LifeIndexItem {

    public final Activity activity;
    public final Fragment fragment;
    public final AreaSource areaSource;
    public final int position;
    public LinearLayout container;

    public LifeIndexItem(Activity activity, Fragment fragment, AreaSource areaSource, int position) {
        this.activity = activity;
        this.fragment = fragment;
        this.areaSource = areaSource;
        this.position = position;
    }

    public void attach(LinearLayout container) {
        this.container = container;
        container.setOrientation(LinearLayout.VERTICAL);
    }

    public void setData(DailyBean daily, RealTimeBean realtime) {
        if (container == null || daily == null) {
            return;
        }
        // Clearing first keeps repeated calls from stacking duplicate rows.
        container.removeAllViews();
        // This is null when day 0 is missing, and the dialog then receives null as its weather.
        String weather = todayWeather(daily);
        DailyBean.LifeIndexBean index = daily.getLife_index();
        if (index != null) {
            addRow(R.string.ultraviolet, "ultraviolet", firstDesc(index.getUltraviolet()), weather);
            addRow(R.string.life_car_washing, "car_washing", firstDesc(index.getCarWashing()), weather);
            addRow(R.string.life_cold_risk, "cold_risk", firstDesc(index.getColdRisk()), weather);
            addRow(R.string.life_dressing, "dressing", firstDesc(index.getDressing()), weather);
        }
        if (realtime != null && realtime.getLife_index() != null && realtime.getLife_index().getComfort() != null) {
            addRow(R.string.life_comfort, "comfort", realtime.getLife_index().getComfort().getDesc(), weather);
        }
    }

    private void addRow(@StringRes int titleRes, String type, String desc, String weather) {
        // A missing description drops the row, so a city may show fewer than five rows, or none.
        if (desc == null) {
            return;
        }
        View row = LayoutInflater.from(container.getContext()).inflate(R.layout.item_life_index, container, false);
        ((TextView) row.findViewById(R.id.tv_life_title)).setText(titleRes);
        ((TextView) row.findViewById(R.id.tv_life_desc)).setText(desc);
        row.setOnClickListener(v -> {
            HomeStats.logLifeIndexClick(type);
            // The stats event is logged on every tap, but the dialog opens only from an
            // AppCompatActivity that is not finishing, so a tap during teardown shows nothing.
            if (activity instanceof AppCompatActivity && !activity.isFinishing()) {
                LifeIndexDialog dialog = new LifeIndexDialog((AppCompatActivity) activity);
                dialog.setTitleRes(titleRes);
                dialog.setDesc(desc);
                dialog.setWeather(weather);
                dialog.show();
            }
        });
        container.addView(row);
    }

    private static String firstDesc(List<DailyBean.LifeIndexBean.LifeValueBean> values) {
        // Only the first entry of each list is used; a null or empty list yields null, which
        // addRow skips.
        return values == null || values.isEmpty() ? null : values.get(0).getDesc();
    }

    private static String todayWeather(DailyBean daily) {
        if (daily.getSkycon() == null || daily.getSkycon().isEmpty()
                || daily.getTemperature() == null || daily.getTemperature().isEmpty()) {
            return null;
        }
        DailyBean.AvgBean temperature = daily.getTemperature().get(0);
        // Joins day 0's sky display text and its min–max temperature range with a single space.
        return Skycon.fromName(daily.getSkycon().get(0).getValue()).getDisplayText(true) + " "
                + AirQualityUtils.getTemperatureRange(temperature.getMin(), temperature.getMax());
    }
}
