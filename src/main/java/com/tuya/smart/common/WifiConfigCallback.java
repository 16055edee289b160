/*
 * Receives the outcome of WifiConfigActivator.startConfig, with each result tagged by the device
 * it concerns.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

public interface WifiConfigCallback {


    void onSuccess(SearchDeviceBean deviceBean,String token);


    void onFailure(SearchDeviceBean deviceBean, String code, String error);
}
