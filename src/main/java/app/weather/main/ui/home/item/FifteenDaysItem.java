/*
 * Shows the daily forecast of one city as a stack of rows. createView swaps the container's
 * content for a newly inflated block. bindView then clears the row list and refills it from the
 * DailyBean's sky list and temperature list, read side by side by index. The fragment is kept so
 * that a tapped row can open the 15-day page for that city at that day's index.
 */
package app.weather.main.ui.home.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weather.app.R;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.RealTimeBean;
import com.weather.app.main.home.FifteenDayActivity;
import com.weather.app.main.home.HomeFragment;

import app.util.DateUtils2;
import app.util5.AirQualityUtils;
import app.weather.model.Skycon;

/**
 * The 15-day block of a city page: one row per day (date, sky, temperature range); a row opens
 * that day in the 15-day page.
 */
public class FifteenDaysItem {

    public final DailyBean daily;
    public final RealTimeBean realtime;
    public final HomeFragment fragment;

    public FifteenDaysItem(DailyBean daily, RealTimeBean realtime, HomeFragment fragment) {
        this.daily = daily;
        this.realtime = realtime;
        this.fragment = fragment;
    }

    /**
     * Replaces what the container holds with a fresh block.
     */
    public View createView(ViewGroup container) {
        container.removeAllViews();
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_fifteen_days, container, false);
        container.addView(view);
        return view;
    }

    /**
     * position and payload are not read. Each call rebuilds every row, so binding the same view
     * twice does not duplicate rows.
     */
    public void bindView(View view, int position, Object payload) {
        LinearLayout rows = view.findViewById(R.id.ll_days);
        rows.removeAllViews();
        // If either list is missing, the block is left empty rather than half filled.
        if (daily.getSkycon() == null || daily.getTemperature() == null) {
            return;
        }
        // The row count is capped by the shorter list and by the page's day count. With 15 sky
        // entries and 14 temperatures, 14 rows are built, so get(i) stays in range for both lists.
        int count = Math.min(FifteenDayActivity.DAY_COUNT, Math.min(daily.getSkycon().size(), daily.getTemperature().size()));
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        for (int i = 0; i < count; i++) {
            View row = inflater.inflate(R.layout.item_fifteen_day_row, rows, false);
            Skycon skycon = Skycon.fromName(daily.getSkycon().get(i).getValue());
            DailyBean.AvgBean temperature = daily.getTemperature().get(i);
            long date = daily.getSkycon().get(i).getDatetime();
            ((TextView) row.findViewById(R.id.tv_day_date)).setText(DateUtils2.formatMonthDay(date));
            ((ImageView) row.findViewById(R.id.iv_day_skycon)).setImageResource(skycon.getIconRes());
            ((TextView) row.findViewById(R.id.tv_day_skycon)).setText(skycon.getDisplayText(true));
            ((TextView) row.findViewById(R.id.tv_day_temperature)).setText(
                    AirQualityUtils.getTemperatureRange(temperature.getMin(), temperature.getMax()));
            // The loop index is copied into a final local so the lambda can capture it. That index
            // is the day the 15-day page opens at.
            final int day = i;
            row.setOnClickListener(v -> FifteenDayActivity.start(fragment.getContext(), fragment.getArea(), day));
            rows.addView(row);
        }
    }
}
