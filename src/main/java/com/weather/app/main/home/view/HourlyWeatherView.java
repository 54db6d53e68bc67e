/*
 * Turns an HourlyBean into at most 24 WeatherOneDayItem rows and shows them in a horizontal
 * RecyclerView through the one ItemListAdapter created with the view. setData pairs the i-th sky
 * entry with the i-th temperature entry, so both lists must be in the same hour order, and each
 * call replaces all rows.
 */
package com.weather.app.main.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.app.bean.HourlyBean;
import com.weather.app.bean.HourlyEntity;
import com.weather.app.bean.SkyconBean;
import com.weather.app.main.home.viewholder.WeatherOneDayItem;

import app.weather.model.Skycon;
import widget.list.adapter.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The next 24 hours of a city page as a horizontal strip: time, sky icon and temperature per hour.
 */
public class HourlyWeatherView extends RecyclerView {

    public static final int HOURS = 24;

    public final ItemListAdapter<WeatherOneDayItem> adapter = new ItemListAdapter<>(null);

    public HourlyWeatherView(Context context) {
        this(context, null);
    }

    public HourlyWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(adapter);
    }

    public void setData(HourlyBean hourly) {
        if (hourly == null || hourly.getSkycon() == null || hourly.getTemperature() == null) {
            // Missing data leaves the rows from the previous call on screen.
            return;
        }
        List<SkyconBean> skycons = hourly.getSkycon();
        List<HourlyBean.TemperatureBean> temperatures = hourly.getTemperature();
        // The count is the smallest of the cap and both list sizes: 48 sky entries and 30
        // temperatures give 24 rows, and 10 sky entries with 30 temperatures give 10.
        int count = Math.min(HOURS, Math.min(skycons.size(), temperatures.size()));
        List<WeatherOneDayItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            HourlyEntity entity = new HourlyEntity();
            entity.setDatetime(skycons.get(i).getDatetime());
            entity.setSkycon(Skycon.fromName(skycons.get(i).getValue()));
            entity.setTemperature(temperatures.get(i).getValue());
            items.add(new WeatherOneDayItem(entity));
        }
        adapter.setItems(items);
    }
}
