/*
 * Supplies positions from the AMap location client to an ILocationManager. startLocation creates
 * the client on first use, registers this object as listener and starts high-accuracy updates, and
 * stopLocation tears the client down. Each fix is copied into a LocationBean with city code, city
 * name, address and coordinates and handed to the manager. The client field doubles as the running
 * flag, so callbacks that arrive after stopLocation are dropped.
 */
package unnamed;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerBase;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.location.util.ILocation;
import com.tuya.smart.location.util.ILocationManager;
import com.syteno.stencil.bean.location.LocationBean;

public class AmapLocationProvider implements AMapLocationListener, ILocation {

    private LocationManagerBase client;
    private Context context;
    private ILocationManager locationManager;

    public AmapLocationProvider(Context context, ILocationManager manager) {
        this.context = context;
        this.locationManager = manager;
    }

    @Override
    public void startLocation() {
        L.d("AmapLocation", "start Locate");
        if (client == null) {
            client = new AMapLocationClient(context);
        }
        // A fresh option is applied on every start, even when the client is reused.
        AMapLocationClientOption option = new AMapLocationClientOption();
        client.setLocationListener(this);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Two hours between fixes, in milliseconds; GPS is not preferred over network positioning.
        option.setInterval(2 * 60 * 60 * 1000);
        option.setGpsFirst(false);
        client.setLocationOption(option);
        client.startLocation();

    }

    @Override
    public void stopLocation() {
        L.d("AmapLocation", "stop Locate");
        if (client != null) {
            client.stopLocation();
            client.unRegisterLocationListener(this);
            client.onDestroy();
        }
        // Setting client to null makes the next startLocation build a new client.
        client = null;

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (client == null) {
            return;
        }

        L.d("AmapLocation", "location is updated");
        // A fix at exactly 0,0 is treated as no position and is not reported.
        if (aMapLocation.getLatitude() == 0 && aMapLocation.getLongitude() == 0) {
            return;
        }

        L.d("AmapLocation", aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());
        LocationBean bean = new LocationBean();
        bean.setCityCode(aMapLocation.getCityCode());
        bean.setCityName(aMapLocation.getCity());
        bean.setAddress(aMapLocation.getAddress());
        bean.setLat(aMapLocation.getLatitude());
        bean.setLon(aMapLocation.getLongitude());
        locationManager.onLocationChanged(bean);
    }
}
