/*
 * One sky-condition entry in a time series: a timestamp and a condition string. Gson accepts
 * either "date" or "datetime" as the JSON key for the time and converts it through
 * DateMillisTypeAdapter, while the value goes through StringTypeAdapter. With no setter, datetime
 * is filled only by parsing or by direct field access.
 */
package com.weather.app.bean;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import app.util5.DateMillisTypeAdapter;
import app.util5.StringTypeAdapter;

import java.io.Serializable;

public class SkyconBean implements Serializable {
    public static final long serialVersionUID = -526324944915280463L;

    @JsonAdapter(DateMillisTypeAdapter.class)
    @SerializedName(value = "date", alternate = "datetime")
    public long datetime;
    @JsonAdapter(StringTypeAdapter.class)
    public String value;

    public long getDatetime() {
        return datetime;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
