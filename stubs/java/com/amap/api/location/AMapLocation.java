// Stand-in for the AMap location SDK's fix: coordinates and, when known, city and address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String cityCode = "";
    private String city = "";
    private String address = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    /** 0: a fix (the client reports fixes only). */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }
}
