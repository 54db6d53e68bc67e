/*
 * Builds a forecast card for one day of the daily data, chosen by the index passed to the
 * constructor. bind fills three fields from DailyBean: icons from the 08h-20h and 20h-32h skycon
 * lists, a summary of weather description plus temperature range, and a wind and humidity line
 * used as the suggestion. Each builder checks that its list is non-null and long enough for the
 * index, and otherwise keeps a hard-coded default. The real-time bean is not read by this card.
 */
package app.weather.detail.card;

import android.content.Context;
import android.text.TextUtils;

import com.weather.app.R;
import com.weather.app.bean.Area;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.RealTimeBean;
import com.weather.app.bean.SkyconBean;

import app.core.ComponentRegistry;
import app.weather.model.Skycon;
import app.util5.AirQualityUtils;

import java.util.ArrayList;
import java.util.List;

public class DailyCard implements WeatherCard {

    public Context context;
    public String text;
    public String suggestion;
    public List<Integer> icons;
    public Area area;

    /**
     * dayIndex selects the element taken from every daily list; 0 also makes the title read as
     * today.
     */
    public DailyCard(int dayIndex) {
        this.dayIndex = dayIndex;
        context = ComponentRegistry.getContext();
    }

    private String buildWindHumidity(int dayIndex, DailyBean dailyBean) {
        // Defaults kept when no wind average exists for the day.
        float windSpeed = 6;
        float windDirection = 20;
        List<DailyBean.WindBean> windBeanList = dailyBean.getWind();
        // size() > dayIndex guards the get below; with dayIndex 1, a single-element list leaves
        // the defaults in place.
        if (windBeanList != null && windBeanList.size() > dayIndex) {
            DailyBean.WindBean windBean = windBeanList.get(dayIndex);
            if (windBean != null && windBean.getAvg() != null) {
                DailyBean.WindBean.WindValue windValue = windBean.getAvg();
                windDirection = windValue.getDirection();
                windSpeed = windValue.getSpeed();
            }
        }

        String windDirectionStr = AirQualityUtils.getWindDirection(windDirection);
        String windSpeedStr = ComponentRegistry.getContext().getString(R.string.wind_speed_realtime, AirQualityUtils.getWindLevel(windSpeed));

        // Humidity arrives as a fraction; the default 0.65 becomes 65 after the scaling below.
        float humidity = 0.65f;
        List<DailyBean.AvgBean> humidityList = dailyBean.getHumidity();
        if (humidityList != null && humidityList.size() > dayIndex) {
            DailyBean.AvgBean avgBean = humidityList.get(dayIndex);
            if (avgBean != null) {
                humidity = avgBean.getAvg();
            }
        }
        // Scale to percent, then round: 0.654 * 100 = 65.4 rounds to 65.
        humidity = humidity * 100;
        int humidityRound = Math.round(humidity);
        String humidityStr = context.getString(R.string.humidity_value, humidityRound);

        // Direction and wind level text are joined with no separator, then the humidity part
        // follows.
        return windDirectionStr + windSpeedStr + " 湿度" + humidityStr;
    }

    private List<Integer> buildIcons(int dayIndex, DailyBean dailyBean) {
        List<Integer> icons = new ArrayList<>();
        // Both icons start at fixed defaults and are replaced only when both lists cover the day
        // and the period's value is non-empty.
        int dayDefaultIcon = R.drawable.ic_weather_baoyu;
        int afternoonDefaultIcon = R.drawable.ic_weather_duoyunbaitian;

        List<SkyconBean> skyconBeanList_08h_20h = dailyBean.getSkycon_08h_20h();
        List<SkyconBean> skyconBeanList_20h_32h = dailyBean.getSkycon_20h_32h();
        if (skyconBeanList_08h_20h != null && skyconBeanList_08h_20h.size() > dayIndex && skyconBeanList_20h_32h != null && skyconBeanList_20h_32h.size() > dayIndex) {
            SkyconBean skyconBean_08h_20h = skyconBeanList_08h_20h.get(dayIndex);
            SkyconBean skyconBean_20h_32h = skyconBeanList_20h_32h.get(dayIndex);
            if (!TextUtils.isEmpty(skyconBean_08h_20h.getValue())) {
                dayDefaultIcon = Skycon.fromName(skyconBean_08h_20h.getValue()).getIconRes();
            }

            if (!TextUtils.isEmpty(skyconBean_20h_32h.getValue())) {
                afternoonDefaultIcon = Skycon.fromName(skyconBean_20h_32h.getValue()).getIconRes();
            }
        }
        icons.add(dayDefaultIcon);
        // A second icon is added only when the two periods differ, so the list holds one or two
        // ids.
        if (dayDefaultIcon != afternoonDefaultIcon) {
            icons.add(afternoonDefaultIcon);
        }

        return icons;
    }

    private String buildSummary(int dayIndex, DailyBean dailyBean) {
        String weatherDescribe = "大雨转多云";

        List<SkyconBean> skyconBeanList_08h_20h = dailyBean.getSkycon_08h_20h();
        List<SkyconBean> skyconBeanList_20h_32h = dailyBean.getSkycon_20h_32h();
        // The description combines both periods and is replaced only when both lists cover the
        // day; otherwise the fixed default stays.
        if (skyconBeanList_08h_20h != null && skyconBeanList_20h_32h != null && skyconBeanList_08h_20h.size() > dayIndex && skyconBeanList_20h_32h.size() > dayIndex) {
            SkyconBean skyconBean_08h_20h = skyconBeanList_08h_20h.get(dayIndex);
            SkyconBean skyconBean_20h_32h = skyconBeanList_20h_32h.get(dayIndex);
            weatherDescribe = AirQualityUtils.getWeatherDescription(skyconBean_08h_20h, skyconBean_20h_32h);
        }

        StringBuilder builder = new StringBuilder();

        builder.append(String.format("%s", weatherDescribe));
        builder.append(" ");

        String temperature = "22℃~30℃";
        // The list is raw, so each element is cast to AvgBean to read its min and max.
        List temperatureBeanList = dailyBean.getTemperature();
        if (temperatureBeanList != null && temperatureBeanList.size() > dayIndex) {
            temperature = AirQualityUtils.getTemperatureRange(((DailyBean.AvgBean) temperatureBeanList.get(dayIndex)).getMin(), ((DailyBean.AvgBean) temperatureBeanList.get(dayIndex)).getMax());
        }
        builder.append(temperature);

        String text = builder.toString();
        return text;

    }

    public int dayIndex = 0;

    public long time;

    @Override
    public Area getArea() {
        return area;
    }

    @Override
    public String getTitle() {
        // 0 is today, anything else tomorrow
        return context.getString(dayIndex == 0 ? R.string.title_today : R.string.title_tomorrow);
    }

    @Override
    public int getType() {
        return 15;
    }

    @Override
    public String getSuggestion() {
        return suggestion;
    }

    @Override
    public void bind(DailyBean dailyBean, RealTimeBean realTimeBean, Area area, long time) {
        // The three builders run independently of one another, each reading only dailyBean and
        // dayIndex.
        icons = buildIcons(dayIndex, dailyBean);
        text = buildSummary(dayIndex, dailyBean);
        suggestion = buildWindHumidity(dayIndex, dailyBean);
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

    @Override
    public RealTimeBean.AirQualityBean getAirQuality() {
        // Daily cards carry no air-quality data.
        return null;
    }
}
