// Stand-in for the vendor SDK's home list manager (TuyaHomeSdk.getHomeManagerInstance).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.List;

public interface ITuyaHomeManager {
    /** The homes the signed-in user is a member of. */
    void queryHomeList(ITuyaGetHomeListCallback callback);

    /** Makes a home, owned by the signed-in user, with rooms of the given names. */
    void createHome(String name, double lon, double lat, String geoName, List<String> rooms, ITuyaHomeResultCallback callback);
}
