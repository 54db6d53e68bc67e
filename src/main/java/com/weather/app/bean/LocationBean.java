/*
 * Mutable holder for one location fix: an area code, latitude and longitude as doubles, a text
 * address and a district name. Each has a plain getter and setter. The fields are also public, so
 * callers may read or write them directly, and nothing here checks or links the values.
 */
package com.weather.app.bean;

/**
 * One location fix as the location listener hands it on.
 */
public class LocationBean {
    public String adCode;
    public double latitude;
    public double longitude;
    public String address;
    public String district;

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
