/*
 * Declares home creation from a name, coordinates, place name and room names, and home-list
 * retrieval, both reporting through callbacks.
 */
package com.tuya.smart.common;

import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.List;

public interface HomeService {
    void createHome(String name, double longitude, double latitude, String geoName, List<String> rooms, ITuyaHomeResultCallback callback);

    void getHomeList(ITuyaGetHomeListCallback callback);

}
