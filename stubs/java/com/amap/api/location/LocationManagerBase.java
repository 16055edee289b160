// Stand-in for the AMap location SDK's client interface.
package com.amap.api.location;

public interface LocationManagerBase {
    void setLocationListener(AMapLocationListener listener);

    void unRegisterLocationListener(AMapLocationListener listener);

    void setLocationOption(AMapLocationClientOption option);

    void startLocation();

    void stopLocation();

    void onDestroy();
}
