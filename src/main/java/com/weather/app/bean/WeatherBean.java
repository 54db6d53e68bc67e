/*
 * Holds one parsed weather API response: the top-level status and metadata, and in ResultBean the
 * forecast sections. Gson fills the fields, using @SerializedName where a JSON key differs from
 * the field name and the field name otherwise. The getters and setters only read and write the
 * public fields, so a caller may use either. isValidate is the one method with logic and should be
 * checked before result is read.
 */
package com.weather.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WeatherBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible field changes,
     * because Java does not fall back to a computed hash of the class shape.
     */
    public static final long serialVersionUID = -526324944915280487L;

    public String error;

    public String status;
    /**
     * Gson reads the JSON key api_status into this field; fields without the annotation, such as
     * status or tzshift, must match their JSON key exactly.
     */
    @SerializedName("api_status")
    public String apiStatus;
    @SerializedName("api_version")
    public String apiVersion;
    @SerializedName("server_time")
    public long serverTime;
    /**
     * A JSON array of numbers becomes a list of boxed Double values; it is null if the key is
     * absent.
     */
    public List<Double> location;
    public String timezone;
    public long tzshift;
    public String unit;
    public ResultBean result;
    public String lang;

    public String getApiStatus() {
        return apiStatus;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getError() {
        return error;
    }

    public String getLang() {
        return lang;
    }

    public List<Double> getLocation() {
        return location;
    }

    public ResultBean getResult() {
        return result;
    }

    public long getServerTime() {
        return serverTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTimezone() {
        return timezone;
    }

    public long getTzshift() {
        return tzshift;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * This is true only when status equals "ok" or "success", ignoring case. For example, "OK" and
     * "Success" give true, while "failed" gives false. A null status also gives false, because
     * equalsIgnoreCase is called on the literal and returns false for null.
     */
    public boolean isValidate() {
        return "ok".equalsIgnoreCase(status) || "success".equalsIgnoreCase(status);
    }

    public void setApiStatus(String apiStatus) {
        this.apiStatus = apiStatus;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLocation(List<Double> location) {
        this.location = location;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTzshift(long tzshift) {
        this.tzshift = tzshift;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Each section is left null by Gson when its key is missing from the response, so callers must
     * null-check before they use one.
     */
    public static class ResultBean implements Serializable {
        public static final long serialVersionUID = -526324944915280486L;

        public HourlyBean hourly;
        public RealTimeBean realtime;
        public MinutelyBean minutely;
        public DailyBean daily;
        public AlertBean alert;
        /**
         * Gson maps the JSON key forecast_keypoint to this camel-case field.
         */
        @SerializedName("forecast_keypoint")
        public String forecastKeypoint;

        public AlertBean getAlert() {
            return alert;
        }

        public DailyBean getDaily() {
            return daily;
        }

        public String getForecastKeypoint() {
            return forecastKeypoint;
        }

        public HourlyBean getHourly() {
            return hourly;
        }

        public MinutelyBean getMinutely() {
            return minutely;
        }

        public RealTimeBean getRealtime() {
            return realtime;
        }

        public void setAlert(AlertBean alert) {
            this.alert = alert;
        }

        public void setDaily(DailyBean daily) {
            this.daily = daily;
        }

        public void setForecastKeypoint(String forecastKeypoint) {
            this.forecastKeypoint = forecastKeypoint;
        }

        public void setHourly(HourlyBean hourly) {
            this.hourly = hourly;
        }

        public void setMinutely(MinutelyBean minutely) {
            this.minutely = minutely;
        }

        public void setRealtime(RealTimeBean realtime) {
            this.realtime = realtime;
        }
    }
}
