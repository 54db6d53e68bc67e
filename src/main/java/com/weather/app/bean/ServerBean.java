package com.weather.app.bean;

/**
 * The weather server's answer: code 1 means data holds the weather.
 */
public class ServerBean {
    public int code;
    public WeatherBean data;

    public int getCode() {
        return code;
    }

    public WeatherBean getData() {
        return data;
    }
}
