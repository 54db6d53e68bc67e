/*
 * Checks the grade for each value at and just past a Chinese AQI band edge, the grade names, and
 * the alert titles built from four-digit alert codes.
 */
package app.weather.common.util;

import static org.junit.Assert.assertEquals;

import app.util5.AirQualityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Chinese AQI bands, and the alert titles read from the alert code. */
@RunWith(RobolectricTestRunner.class)
public class AirQualityGradeTest {
    @Test
    public void gradesByChineseAqiBands() {
        // Paired arrays hold each band edge and a value just past it; 50 and 50.4 give grade 0 and
        // 51 gives grade 1, so fractions up to 50.4 stay in the lower band.
        float[] aqi = {0, 50, 50.4f, 51, 100, 101, 150, 151, 200, 201, 300, 301, 500};
        int[] grade = {0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5};
        for (int i = 0; i < aqi.length; i++) {
            assertEquals("AQI " + aqi[i], grade[i], AirQualityGrade.getGrade(aqi[i]));
        }
        assertEquals("良", AirQualityGrade.getGradeName(56));
        assertEquals("严重污染", AirQualityGrade.getGradeName(420));
    }

    @Test
    public void alertTitleFromTypeAndLevel() {
        assertEquals("雷电黄色预警", AirQualityUtils.getWarningTitle("0902"));
        assertEquals("台风红色预警", AirQualityUtils.getWarningTitle("0104"));
        // A null code gives the bare fallback title.
        assertEquals("预警", AirQualityUtils.getWarningTitle(null));
    }
}
