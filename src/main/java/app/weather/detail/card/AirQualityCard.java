/*
 * Builds the air-quality card for the detail list. bind reads the real-time air-quality
 * description and maps its Chinese grade to one of five levels. From that level it picks an icon,
 * a suggestion from a resource array and a formatted label. The getters return what the last bind
 * stored, so icons, text and suggestion stay null until bind runs, while getTitle reads from the
 * context each time.
 */
package app.weather.detail.card;

import android.content.Context;
import android.text.TextUtils;

import com.weather.app.R;
import com.weather.app.bean.Area;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.RealTimeBean;

import app.core.ComponentRegistry;

import java.util.ArrayList;
import java.util.List;

public class AirQualityCard implements WeatherCard {

    public Context context;
    public String text;
    public String suggestion;
    public List<Integer> icons;
    public Area area;

    public AirQualityCard() {
        context = ComponentRegistry.getContext();
    }

    private String pickSuggestion(int i) {
        String[] suggestions = context.getResources().getStringArray(R.array.air_quality_suggest);
        // The level index runs 0..4, so the resource array needs at least five entries or this
        // throws ArrayIndexOutOfBoundsException.
        return suggestions[i];
    }

    private String formatText(String str) {
        return String.format("空气质量: %s", str);
    }

    public long time;

    public RealTimeBean.AirQualityBean airQuality;

    @Override
    public Area getArea() {
        return area;
    }

    @Override
    public int getType() {
        return 13;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.title_air);
    }

    @Override
    public String getSuggestion() {
        return suggestion;
    }

    @Override
    public RealTimeBean.AirQualityBean getAirQuality() {
        return airQuality;
    }

    @Override
    public void bind(DailyBean dailyBean, RealTimeBean realTimeBean, Area area,long time) {
        String title;
        // Position in this array is the grade level computed below, and the suggestion array is
        // indexed by the same level, so the two must stay in step.
        int[] iconResList = {R.drawable.ic_alert_air_1, R.drawable.ic_alert_air_2, R.drawable.ic_alert_air_3, R.drawable.ic_alert_air_4, R.drawable.ic_alert_air_5};

        RealTimeBean.AirQualityBean airQualityBean = realTimeBean.getAir_quality();
        if (airQualityBean != null && airQualityBean.getDescription() != null) {
            title = airQualityBean.getDescription().getChn();
        } else {
            // Missing air-quality data is treated as the best grade, which maps to level 0.
            title = "优";
        }

        int index = 0;
        if (TextUtils.equals(title, "优")) {
            index = 0;
        } else if (TextUtils.equals(title, "良")) {
            index = 1;
        } else if (TextUtils.equals(title, "轻度污染")) {
            index = 2;
        } else if (TextUtils.equals(title, "中度污染")) {
            index = 3;
        } else {
            index = 4;
        }

        icons = new ArrayList<>();
        icons.add(iconResList[index]);
        text = formatText(title);
        suggestion = pickSuggestion(index);

        // Stored as returned, possibly null, for getAirQuality.
        airQuality = realTimeBean.getAir_quality();

        this.area = area;
        this.time = time;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public List<Integer> getIcons() {
        return icons;
    }

    @Override
    public long getTime() {
        return time;
    }
}
