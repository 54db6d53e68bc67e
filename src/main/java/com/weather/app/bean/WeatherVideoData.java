/*
 * Response wrapper for the video list: status is a plain int, and data nests a DataBean whose arr
 * holds the WeatherData clips. Both default to null until they are set.
 */
package com.weather.app.bean;

import java.util.List;

/**
 * The weather site's video list: status 200 and data.arr.
 */
public class WeatherVideoData {
    public int status;
    public DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<WeatherData> arr;

        public List<WeatherData> getArr() {
            return arr;
        }
    }
}
