/*
 * Carries the values for one weather notification: sky condition, temperature and its range text,
 * description, an air value, title and place, plus a notification id. The four constants give
 * distinct ids for today, tomorrow, air-quality and disaster notifications.
 */
package com.weather.app.bean;

import app.weather.model.Skycon;

public class NotificationBean {

    /**
     * Ids run from 1 to 4 and must stay distinct, since each one names a separate notification
     * kind.
     */
    public static final int KEY_NOF_ID_TOADY_ADMIN = 1;//今天天气
    public static final int KEY_NOF_ID_TOMORROW_ADMIN = 2;//明天天气
    public static final int KEY_NOF_ID_AIR_ADMIN = 3;//空气质量预警
    public static final int KEY_NOF_ID_DISASTER_ADMIN = 4;//灾害预警

    public Skycon mSkycon;
    public float temperature;
    /**
     * Text form of the temperature range, kept apart from the numeric temperature.
     */
    public String temperatureScope;
    public String weatherInfo;
    /**
     * Primitive int, so an unset value reads as 0.
     */
    public int air;
    public String title;
    public String address;         //地点
    /**
     * Air-quality marker, set independently of notificationId.
     */
    public boolean isAirAdmin;
    public int notificationId;

    public Skycon getSkycon() {
        return mSkycon;
    }

    public void setSkycon(Skycon skycon) {
        mSkycon = skycon;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public String getTemperatureScope() {
        return temperatureScope;
    }

    public void setTemperatureScope(String temperatureScope) {
        this.temperatureScope = temperatureScope;
    }

    public String getWeatherInfo() {
        return weatherInfo;
    }

    public void setWeatherInfo(String weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    public int getAir() {
        return air;
    }

    public void setAir(int air) {
        this.air = air;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isAirAdmin() {
        return isAirAdmin;
    }

    public void setAirAdmin(boolean airAdmin) {
        isAirAdmin = airAdmin;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }
}
