/*
 * Holds one HourlyEntity and, when the list adapter binds a row, writes its formatted time, icon
 * and formatted temperature into the views of item_weather_one_day, the layout it reports for that
 * row.
 */
package com.weather.app.main.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weather.app.R;
import com.weather.app.bean.HourlyEntity;

import app.util.DateUtils2;
import app.util5.AirQualityUtils;
import widget.list.adapter.ListItem;

/**
 * One hour of the day page's 24-hour strip: time, sky icon and temperature.
 */
public class WeatherOneDayItem implements ListItem {

    public final HourlyEntity entity;

    public WeatherOneDayItem(HourlyEntity entity) {
        this.entity = entity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_weather_one_day;
    }

    @Override
    public void bindView(View view) {
        ((TextView) view.findViewById(R.id.tv_time)).setText(DateUtils2.formatTime(entity.getDatetime()));
        ImageView icon = view.findViewById(R.id.iv_skycon);
        // Without a sky value the icon is cleared rather than left alone, so a recycled row does
        // not keep another hour's icon.
        if (entity.getSkycon() != null) {
            icon.setImageResource(entity.getSkycon().getIconRes());
        } else {
            icon.setImageDrawable(null);
        }
        ((TextView) view.findViewById(R.id.tv_temperature)).setText(AirQualityUtils.formatTemperature(entity.getTemperature()));
    }
}
