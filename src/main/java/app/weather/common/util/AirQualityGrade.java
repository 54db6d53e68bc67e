package app.weather.common.util;

/**
 * Air quality grades of the Chinese AQI (HJ 633-2012): 0-50 优, 51-100 良, 101-150 轻度污染,
 * 151-200 中度污染, 201-300 重度污染, above 300 严重污染. The AQI is rounded to a whole number
 * first, as it is shown.
 */
public class AirQualityGrade {
    private static final int[] UPPER = {50, 100, 150, 200, 300};
    private static final String[] NAMES = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};

    /**
     * @return 0 (优) .. 5 (严重污染)
     */
    public static int getGrade(float aqi) {
        int value = Math.round(aqi);
        for (int i = 0; i < UPPER.length; i++) {
            if (value <= UPPER[i]) {
                return i;
            }
        }
        return UPPER.length;
    }

    public static String getGradeName(float aqi) {
        return NAMES[getGrade(aqi)];
    }
}
