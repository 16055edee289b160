// Stand-in for the AMap location SDK's client: reports the phone's own last known position (Android's
// LocationManager), since the AMap positioning service is not reachable.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient implements LocationManagerBase {
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    @Override
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Reports the newest last known position of the phone's providers, if there is one and it may be read. */
    @Override
    public void startLocation() {
        // Reports at most one fix per call and ignores the option's interval, unlike the AMap
        // client, which keeps reporting at that interval until stopped.
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            for (String provider : manager.getProviders(true)) {
                if (option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Battery_Saving
                        && LocationManager.GPS_PROVIDER.equals(provider)) {
                    continue;
                }
                try {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && (best == null || last.getTime() > best.getTime())) {
                        best = last;
                    }
                } catch (SecurityException e) {
                    // no location permission: nothing to report
                }
            }
        }
        // With no known position the listener hears nothing, where the AMap client reports a
        // location with a nonzero error code.
        if (best == null) {
            return;
        }
        final AMapLocation fix = new AMapLocation(best);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(fix);
                }
            }
        });
    }

    @Override
    public void stopLocation() {
        started = false;
    }

    @Override
    public void onDestroy() {
        started = false;
        listener = null;
    }
}
