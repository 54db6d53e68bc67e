package com.weather.app.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * One city or district from the adcode database, or the located place. Two areas are equal when
 * they name the same place (id, code, address, coordinates, location flag and district); the
 * weather shown on them (temperature, weather) and the list flags (inMyCity, areaDeled) are left
 * out, so a saved city found again by code still matches its copy in the city list.
 */
public class Area implements Serializable {
    public static final long serialVersionUID = -526324944915280490L;

    public long id;
    public long code;
    /** realAddr without its commas, e.g. "广东省深圳市南山区". */
    public String address;
    /** The names as stored, comma-separated: "省,市,区". */
    public String realAddr;
    public double lng;
    public double lat;
    public boolean location;
    public boolean inMyCity;
    public float temperature;
    /** Skycon name of the last weather shown for this area. */
    public String weather;
    public String district;
    public boolean areaDeled;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRealAddr() {
        return realAddr;
    }

    public void setRealAddr(String realAddr) {
        this.realAddr = realAddr;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public boolean isLocation() {
        return location;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }

    public boolean isInMyCity() {
        return inMyCity;
    }

    public void setInMyCity(boolean inMyCity) {
        this.inMyCity = inMyCity;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public boolean isAreaDeled() {
        return areaDeled;
    }

    public void setAreaDeled(boolean areaDeled) {
        this.areaDeled = areaDeled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Area)) return false;
        Area o = (Area) obj;
        return id == o.id && code == o.code && location == o.location
                && Double.compare(lng, o.lng) == 0 && Double.compare(lat, o.lat) == 0
                && Objects.equals(address, o.address) && Objects.equals(realAddr, o.realAddr)
                && Objects.equals(district, o.district);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, code, address);
    }
}
