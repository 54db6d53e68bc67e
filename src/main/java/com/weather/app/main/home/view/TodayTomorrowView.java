/*
 * Inflates a two-part layout and fills its today and tomorrow sections from index 0 and index 1 of
 * a DailyBean's sky and temperature lists. Taps on either section are forwarded to the
 * OnClickDayListener, which can be set or replaced at any time because the click handlers read the
 * field when tapped.
 */
package com.weather.app.main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weather.app.R;
import com.weather.app.bean.DailyBean;

import app.util5.AirQualityUtils;
import app.weather.model.Skycon;

/**
 * Today and tomorrow side by side (sky, icon, temperature range); a tap on either opens its day.
 */
public class TodayTomorrowView extends LinearLayout {

    public interface OnClickDayListener {
        void onClickToday();

        void onClickTomorrow();
    }

    public OnClickDayListener listener;

    public TodayTomorrowView(Context context) {
        this(context, null);
    }

    public TodayTomorrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.layout_today_tomorrow, this);
        findViewById(R.id.ll_today).setOnClickListener(v -> {
            // With no listener set, a tap does nothing.
            if (listener != null) listener.onClickToday();
        });
        findViewById(R.id.ll_tomorrow).setOnClickListener(v -> {
            if (listener != null) listener.onClickTomorrow();
        });
    }

    public void setOnClickDayListener(OnClickDayListener listener) {
        this.listener = listener;
    }

    public void setData(DailyBean daily) {
        bindDay(daily, 0, findViewById(R.id.ll_today));
        bindDay(daily, 1, findViewById(R.id.ll_tomorrow));
    }

    private void bindDay(DailyBean daily, int day, View root) {
        // A day is skipped when either list is too short for its index, and that section keeps
        // what it showed before: with one day of data, only today is updated.
        if (daily == null || daily.getSkycon() == null || daily.getTemperature() == null
                || daily.getSkycon().size() <= day || daily.getTemperature().size() <= day) {
            return;
        }
        Skycon skycon = Skycon.fromName(daily.getSkycon().get(day).getValue());
        // Each section's children are found by the tags skycon, icon and temperature, so the
        // layout must tag them under both sections.
        DailyBean.AvgBean temperature = daily.getTemperature().get(day);
        ((TextView) root.findViewWithTag("skycon")).setText(skycon.getDisplayText(true));
        ((ImageView) root.findViewWithTag("icon")).setImageResource(skycon.getIconRes());
        ((TextView) root.findViewWithTag("temperature")).setText(
                AirQualityUtils.getTemperatureRange(temperature.getMin(), temperature.getMax()));
    }
}
