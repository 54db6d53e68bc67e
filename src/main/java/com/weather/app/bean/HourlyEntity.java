/*
 * One hourly point with sky condition, temperature and time. Equality and hash depend only on
 * datetime, so two entries for the same time collapse into one in a set or map even when their
 * weather differs.
 */
package com.weather.app.bean;

import androidx.annotation.Nullable;

import app.weather.model.Skycon;

public class HourlyEntity {
    public Skycon mSkycon;
    public double temperature;
    public long datetime;

    public Skycon getSkycon() {
        return mSkycon;
    }

    public double getTemperature() {
        return temperature;
    }

    public long getDatetime() {
        return datetime;
    }

    public void setSkycon(Skycon skycon) {
        this.mSkycon = skycon;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    /**
     * 根据时间判断 相同的就是相同的。忽略其他数据项
     *
     * @param obj 要判断是否相同的对象
     */

    @Override public boolean equals(@Nullable Object obj) {
        if (obj instanceof HourlyEntity) {
            HourlyEntity o = (HourlyEntity) obj;
            return datetime == o.datetime;
        }
        return false;
    }

    @Override public int hashCode() {
        // Folds the high and low 32 bits as Long.hashCode does; e.g. datetime 2^32 + 5 gives 1 XOR
        // 5 = 4.
        return (int) (datetime ^ (datetime >>> 32));
    }
}
