// Stand-in for the vendor SDK's place of a weather condition.
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;

public class PlaceFacadeBean implements Serializable {
    private boolean choose;
    private long cityId;
    private String city;
    private String province;
    private String area;
    private String address;

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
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

    /** Marks the place as the chosen one of a list. */
    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
