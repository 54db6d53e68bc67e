package app.util5;

import com.weather.app.R;
import com.weather.app.bean.SkyconBean;

import java.util.Calendar;

import app.util.DateUtils2;
import app.weather.common.util.AirQualityGrade;
import app.weather.model.Skycon;

/**
 * Texts and icons the weather screens, cards and notifications derive from the API values.
 */
public class AirQualityUtils {

    /** Alert types by the first two digits of the alert code (01..18). */
    private static final String[] ALERT_TYPES = {"台风", "暴雨", "暴雪", "寒潮", "大风", "沙尘暴", "高温", "干旱", "雷电",
            "冰雹", "霜冻", "大雾", "霾", "道路结冰", "森林火灾", "雷雨大风", "春季沙尘天气趋势", "沙尘"};
    /** Alert levels by the last two digits of the alert code (00..04). */
    private static final String[] ALERT_LEVELS = {"白色", "蓝色", "黄色", "橙色", "红色"};
    private static final String[] WIND_DIRECTIONS = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
    /** Upper bounds (km/h, exclusive) of Beaufort forces 0..11; from 118 km/h on it is force 12. */
    private static final float[] BEAUFORT_KMH = {1, 6, 12, 20, 29, 39, 50, 62, 75, 89, 103, 118};
    /** Lower bounds (degrees C) of the comfort indexes 0 (hottest) .. 10; below 0 it is 11. */
    private static final float[] COMFORT_LOWER = {32, 30, 28, 26, 24, 21, 18, 14, 10, 5, 0};

    /**
     * Title of an alert from its four-digit code (type and level), e.g. "0902" gives "雷电黄色预警".
     * A part the code does not give is left out.
     */
    public static String getWarningTitle(String code) {
        String type = "";
        String level = "";
        if (code != null && code.length() == 4) {
            type = pick(ALERT_TYPES, code.substring(0, 2), 1);
            level = pick(ALERT_LEVELS, code.substring(2), 0);
        }
        return type + level + "预警";
    }

    private static String pick(String[] names, String digits, int first) {
        try {
            int i = Integer.parseInt(digits) - first;
            return i >= 0 && i < names.length ? names[i] : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Whole degrees, cut toward zero: 23.8 gives "23℃".
     */
    public static String formatTemperature(double temperature) {
        return (int) temperature + "℃";
    }

    public static String getTemperatureRange(float min, float max) {
        return formatTemperature(min) + "~" + formatTemperature(max);
    }

    /**
     * Eight directions of 45 degrees each; the degrees say where the wind comes from (0 = north).
     */
    public static String getWindDirection(float direction) {
        float d = direction % 360;
        if (d < 0) {
            d += 360;
        }
        return WIND_DIRECTIONS[(int) ((d + 22.5f) / 45) % 8];
    }

    /**
     * Beaufort force of a wind speed in km/h.
     */
    public static int getWindLevel(float speed) {
        for (int i = 0; i < BEAUFORT_KMH.length; i++) {
            if (speed < BEAUFORT_KMH[i]) {
                return i;
            }
        }
        return BEAUFORT_KMH.length;
    }

    public static String formatDate(long timeMillis) {
        return DateUtils2.formatDate(timeMillis);
    }

    /**
     * Hour of day (0..23) in the default time zone.
     */
    public static int getHour(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Comfort index 0 (hottest) .. 11 (coldest) from the temperature-humidity index
     * THI = T - 0.55 * (1 - RH) * (T - 14.5), T in degrees C, RH as a fraction 0..1.
     */
    public static int getComfortIndex(float temperature, float humidity) {
        float thi = temperature - 0.55f * (1 - humidity) * (temperature - 14.5f);
        for (int i = 0; i < COMFORT_LOWER.length; i++) {
            if (thi >= COMFORT_LOWER[i]) {
                return i;
            }
        }
        return COMFORT_LOWER.length;
    }

    /**
     * Day and night sky of one day: "晴" when both read the same, else "小雨转多云".
     */
    public static String getWeatherDescription(SkyconBean day, SkyconBean night) {
        String dayText = Skycon.fromName(day.getValue()).getDisplayText(true);
        String nightText = Skycon.fromName(night.getValue()).getDisplayText(true);
        return dayText.equals(nightText) ? dayText : dayText + "转" + nightText;
    }

    /**
     * Icon of the AQI grade; 重度 and 严重 share the last icon.
     */
    public static int getAirIcon(int aqi) {
        int[] icons = {R.drawable.ic_alert_air_1, R.drawable.ic_alert_air_2, R.drawable.ic_alert_air_3,
                R.drawable.ic_alert_air_4, R.drawable.ic_alert_air_5};
        return icons[Math.min(AirQualityGrade.getGrade(aqi), icons.length - 1)];
    }

    public static String getAirLevelText(int aqi) {
        return AirQualityGrade.getGradeName(aqi);
    }
}
