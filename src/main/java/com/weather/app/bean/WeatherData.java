package com.weather.app.bean;

/**
 * One clip of the weather site's video list.
 */
public class WeatherData {
    public String title;
    /** page path on the site, e.g. "/..." */
    public String contenturl;
    /** "yyyy-MM-dd HH:mm" */
    public String date;

    public String getTitle() {
        return title;
    }

    public String getContenturl() {
        return contenturl;
    }

    public String getDate() {
        return date;
    }
}
