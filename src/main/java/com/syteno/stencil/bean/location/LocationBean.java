/*
 * Carries one snapshot of the phone's position and the country around it as plain fields with
 * getters and setters, with no checks or conversions; readers such as the location plugin take
 * lat, lon, city name and address from it.
 */
package com.syteno.stencil.bean.location;

/**
 * Where the phone is and the country it is in.
 */
public class LocationBean {

    /**
     * An unset bean reads 0.0 here, the double default, and nothing in the class marks the value
     * as missing.
     */
    private double lat;
    private double lon;
    private String cityCode;
    private String cityName;
    private String address;
    /**
     * The country fields are separate strings; nothing ties countryCode, phoneCode, countryName
     * and lang together, so each must be set on its own.
     */
    private String countryCode;
    private String phoneCode;
    private String countryName;
    private String lang;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
