/*
 * Declares a callback contract that hands a location result to its implementer as a LocationBean.
 */
package com.tuya.smart.location.util;

import com.syteno.stencil.bean.location.LocationBean;

public interface ILocationManager {
    /**
     * 定位回调函数
     */
    void onLocationChanged(LocationBean bean);

}
