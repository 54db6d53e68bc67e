/*
 * Mutable per-day record for the share picture, filled through setters and read through getters.
 * No method derives or checks a value, so whoever fills heat must keep the "min-max" form itself.
 */
package com.weather.app.bean;

/**
 * What the share picture shows for one day.
 */
public class ShareWeatherInfoBean {
    /**
     * Time of the shown day as a long; the field name says milliseconds.
     */
    public long timeMillis;
    /** "min-max" temperatures */
    public String heat;
    /** display text of the sky condition */
    public String skycon;
    /**
     * airDesc and airNum are set independently, and nothing keeps the text in step with the
     * number.
     */
    public String airDesc;
    public float airNum;

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public String getHeat() {
        return heat;
    }

    public void setHeat(String heat) {
        this.heat = heat;
    }

    public String getSkycon() {
        return skycon;
    }

    public void setSkycon(String skycon) {
        this.skycon = skycon;
    }

    public String getAirDesc() {
        return airDesc;
    }

    public void setAirDesc(String airDesc) {
        this.airDesc = airDesc;
    }

    public float getAirNum() {
        return airNum;
    }

    public void setAirNum(float airNum) {
        this.airNum = airNum;
    }
}
