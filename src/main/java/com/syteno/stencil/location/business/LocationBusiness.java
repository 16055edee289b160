package com.syteno.stencil.location.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.syteno.stencil.bean.location.LocationBean;

/**
 * Asks the cloud which country and city a point is in.
 */
public class LocationBusiness extends Business {

    /** {@code source} names the map service the point came from ("amap" or "google"). */
    public void getCountry(double lat, double lon, String source, ResultListener<LocationBean> listener) {
        ApiParams params = new ApiParams("tuya.m.country.info.get", "1.0");
        params.setSessionRequire(false);
        params.putPostData("lat", lat);
        params.putPostData("lon", lon);
        params.putPostData("source", source);
        asyncRequest(params, LocationBean.class, listener);
    }
}
