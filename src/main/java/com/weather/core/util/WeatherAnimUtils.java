/*
 * Turns a weather text and a timestamp into a WeatherAnimInfoBean: the hour in the device's
 * default time zone picks day or night, kindOf maps the text to one asset kind, and the background
 * comes from WeatherImages using the text with its day/night marker removed.
 */
package com.weather.core.util;

import android.text.TextUtils;

import com.weather.app.bean.WeatherAnimInfoBean;

import app.util5.WeatherImages;

import java.util.Calendar;

/**
 * The home page's weather animation: a Lottie asset (anim/&lt;kind&gt;_&lt;day|night&gt;.json, its
 * images in anim/&lt;kind&gt;_images) and a background image for a weather text at a time of day
 * (day from 6:00 to 18:00).
 */
public class WeatherAnimUtils {

    public static WeatherAnimInfoBean getWeatherAnimInfo(String weatherText, long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Example: 17:59 gives day, while 18:00 and 05:59 give night.
        String period = hour >= 6 && hour < 18 ? "day" : "night";
        String kind = kindOf(weatherText);
        // Removing the bracketed day and night markers lets both variants of one weather text
        // share a background.
        String simple = weatherText == null ? null : weatherText.replace("（夜间）", "").replace("（白天）", "");
        return new WeatherAnimInfoBean("anim/" + kind + "_" + period + ".json", "anim/" + kind + "_images",
                WeatherImages.getBackgroundResource(simple));
    }

    private static String kindOf(String weatherText) {
        // The checks run in order and the first match wins, so "多云转晴" contains 晴 and gives clear,
        // not cloudy; a null or empty text also gives clear, and a text that matches none of the
        // checks gives wind.
        if (TextUtils.isEmpty(weatherText) || weatherText.contains("晴")) {
            return "clear";
        } else if (weatherText.contains("多云")) {
            return "cloudy";
        } else if (weatherText.contains("阴")) {
            return "overcast";
        } else if (weatherText.contains("雨")) {
            return "rain";
        } else if (weatherText.contains("雪")) {
            return "snow";
        } else if (weatherText.contains("雾") || weatherText.contains("霾")) {
            return "fog";
        } else if (weatherText.contains("沙") || weatherText.contains("尘")) {
            return "dust";
        }
        return "wind";
    }
}
