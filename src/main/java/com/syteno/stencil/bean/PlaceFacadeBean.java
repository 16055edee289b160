/*
 * Holds a city for a weather condition as plain strings, from its id through province and area
 * down to the address. A choose flag marks the selected entry in a list. Being Serializable, it
 * can be passed between pages.
 */
package com.syteno.stencil.bean;

import java.io.Serializable;

/**
 * A place (city) chosen for a weather condition.
 */
public class PlaceFacadeBean implements Serializable {

    private String cityId;
    private String city;
    private String province;
    private String area;
    private String address;
    /**
     * Starts false; nothing here keeps only one place chosen at a time.
     */
    private boolean choose;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
