/*
 * Holds an hourly forecast as two parallel lists, one of sky condition entries and one of
 * temperature entries, and can be Java-serialized along with its nested temperature type. During
 * Gson parsing, the timestamps of both entry types go through DateMillisTypeAdapter.
 */
package com.weather.app.bean;

import com.google.gson.annotations.JsonAdapter;
import app.util5.DateMillisTypeAdapter;

import java.io.Serializable;
import java.util.List;

public class HourlyBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible class
     * changes.
     */
    public static final long serialVersionUID = -526324944915280472L;
    public List<SkyconBean> skycon;
    public List<TemperatureBean> temperature;

    public List<SkyconBean> getSkycon() {
        return skycon;
    }

    public List<TemperatureBean> getTemperature() {
        return temperature;
    }

    public void setSkycon(List<SkyconBean> skycon) {
        this.skycon = skycon;
    }

    public void setTemperature(List<TemperatureBean> temperature) {
        this.temperature = temperature;
    }

    public static class TemperatureBean implements Serializable {
        public static final long serialVersionUID = -526324944915280466L;

        /**
         * Gson reads and writes this time through DateMillisTypeAdapter rather than as a plain
         * JSON number.
         */
        @JsonAdapter(DateMillisTypeAdapter.class)
        public long datetime;
        /**
         * Primitive float, so a missing JSON value leaves 0 rather than null.
         */
        public float value;

        public long getDatetime() {
            return datetime;
        }

        public float getValue() {
            return value;
        }

        public void setDatetime(long datetime) {
            this.datetime = datetime;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }

}
