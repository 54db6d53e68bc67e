/*
 * Parses one hand-written weather server answer into ServerBean with the app's shared Gson from
 * JsonCodec, then walks the nested realtime, minutely, hourly, daily, alert and keypoint fields. A
 * second answer, with code 0 and a failed status, checks the error case. Datetime fields are
 * expected as epoch milliseconds and are checked against the same instants parsed as UTC wall
 * times.
 */
package com.weather.app.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.util5.JsonCodec;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The weather server's answer read the way ServerWeatherSource reads it. */
@RunWith(RobolectricTestRunner.class)
public class ServerBeanParseTest {
    /**
     * The second hourly skycon carries a number instead of a string, which the parser is expected
     * to read as null.
     */
    private static final String JSON = "{\"code\":1,\"data\":{\"status\":\"ok\",\"api_version\":\"v2.5\","
            + "\"server_time\":1592460000,\"location\":[22.54,114.05],\"result\":{"
            + "\"realtime\":{\"temperature\":27.5,\"humidity\":0.8,\"skycon\":\"LIGHT_RAIN\","
            + "\"air_quality\":{\"pm25\":12,\"aqi\":{\"chn\":56},\"description\":{\"chn\":\"良\"}}},"
            + "\"minutely\":{\"probability\":[0.1,0.45,0.3,0]},"
            + "\"hourly\":{\"skycon\":[{\"datetime\":\"2020-06-18T13:00+08:00\",\"value\":\"CLOUDY\"},"
            + "{\"datetime\":\"2020-06-18T14:00+08:00\",\"value\":7}],"
            + "\"temperature\":[{\"datetime\":\"2020-06-18T13:00+08:00\",\"value\":28.1}]},"
            + "\"daily\":{\"temperature\":[{\"date\":\"2020-06-18T00:00+08:00\",\"max\":31,\"min\":24,\"avg\":27.2}],"
            + "\"wind\":[{\"avg\":{\"speed\":14.4,\"direction\":135}}],"
            + "\"skycon_08h_20h\":[{\"date\":\"2020-06-18T00:00+08:00\",\"value\":\"LIGHT_RAIN\"}],"
            + "\"astro\":[{\"sunrise\":{\"time\":\"05:38\"},\"sunset\":{\"time\":\"19:11\"}}],"
            + "\"air_quality\":{\"aqi\":[{\"avg\":{\"chn\":48}}]},"
            + "\"life_index\":{\"carWashing\":[{\"index\":\"3\",\"desc\":\"较不适宜\"}]}},"
            + "\"alert\":{\"content\":[{\"code\":\"0902\",\"source\":\"深圳市气象台\",\"description\":\"雷电\"}]},"
            + "\"forecast_keypoint\":\"未来两小时不会下雨\"}}}";

    @Test
    public void readsWeatherFromServerAnswer() throws Exception {
        ServerBean bean = JsonCodec.getGson().fromJson(JSON, ServerBean.class);
        assertEquals(1, bean.getCode());
        WeatherBean weather = bean.getData();
        // Status "ok" is expected to make isValidate true; the failed-status case below expects
        // false.
        assertTrue(weather.isValidate());
        assertEquals(1592460000L, weather.getServerTime());
        WeatherBean.ResultBean result = weather.getResult();

        assertEquals(56f, result.getRealtime().getAir_quality().getAqi().getChn(), 0f);
        // Probability index 1 is the second entry of the minutely list, 0.45.
        assertEquals(0.45f, result.getMinutely().getProbability().get(1), 0f);

        // Expected instants are built by parsing UTC wall times, and Locale.US keeps the pattern
        // independent of the test machine's locale.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        HourlyBean hourly = result.getHourly();
        // 13:00 at offset +08:00 is 05:00 UTC, so the skycon datetime must be parsed with its
        // offset, not as local time.
        assertEquals(utc.parse("2020-06-18 05:00").getTime(), hourly.getSkycon().get(0).getDatetime());
        assertNull("a skycon that is no string reads as null", hourly.getSkycon().get(1).getValue());
        assertEquals(28.1f, hourly.getTemperature().get(0).getValue(), 0f);

        DailyBean daily = result.getDaily();
        // The daily skycon date is midnight at +08:00, which is 16:00 UTC on the previous day; the
        // daily temperature's date, by contrast, stays the raw string.
        assertEquals(utc.parse("2020-06-17 16:00").getTime(), daily.getSkycon_08h_20h().get(0).getDatetime());
        assertEquals("2020-06-18T00:00+08:00", daily.getTemperature().get(0).getDate());
        assertEquals(24f, daily.getTemperature().get(0).getMin(), 0f);
        assertEquals(135f, daily.getWind().get(0).getAvg().getDirection(), 0f);
        assertEquals("19:11", daily.getAstro().get(0).getSunset().getTime());
        assertEquals(48f, daily.getAir_quality().getAqi().get(0).getAvg().getChn(), 0f);
        assertEquals("较不适宜", daily.getLife_index().getCarWashing().get(0).getDesc());

        AlertBean.AlertContentBean alert = result.getAlert().getContent().get(0);
        assertEquals("0902", alert.getCode());
        assertEquals("未来两小时不会下雨", result.getForecastKeypoint());
    }

    @Test
    public void errorCodeAndFailedStatusAreSeen() {
        // The failure answer has no result, so only its code and validity are read.
        ServerBean bean = JsonCodec.getGson().fromJson("{\"code\":0,\"data\":{\"status\":\"failed\"}}", ServerBean.class);
        assertEquals(0, bean.getCode());
        assertTrue(!bean.getData().isValidate());
    }
}
