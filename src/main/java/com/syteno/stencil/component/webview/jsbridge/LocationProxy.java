/*
 * Answers either action name with the same reply, built from the location manager's getLocation
 * result; any other action returns false, so the bridge reports it as unknown.
 */
package com.syteno.stencil.component.webview.jsbridge;

import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.location.TuyaLocationManager;

/**
 * The "TYLocation" plugin: gives a page the phone's last known location.
 */
public class LocationProxy extends ApiPlugin {

    @Override
    public boolean execute(String action, String jsonArgs, CallBackContext callbackContext) {
        if (!"getCurrentLocation".equals(action) && !"getLocation".equals(action)) {
            return false;
        }
        LocationBean location = TuyaLocationManager.getInstance(mContext).getLocation();
        // With no location the call still counts as handled: it returns true after sending the
        // error, so the page gets one reply and no extra unknown-action error.
        if (location == null) {
            callbackContext.error("no location");
            return true;
        }
        Result result = new Result();
        result.addData("lat", String.valueOf(location.getLat()));
        result.addData("lon", String.valueOf(location.getLon()));
        result.addData("city", location.getCityName());
        result.addData("address", location.getAddress());
        callbackContext.success(result);
        return true;
    }
}
