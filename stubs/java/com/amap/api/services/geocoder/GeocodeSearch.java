// Stand-in for the AMap search SDK's geocoder (its geocoding server is not reachable here): it reverse-geocodes
// with the phone's own geocoder, off the main thread, and answers on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    /** The code of an answer; 1804 is the SDK's "no network" error. */
    private static final int SUCCESS = 1000;
    private static final int NO_NETWORK = 1804;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Names the query's point; the listener hears the address, or a null result and the error code. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RegeocodeResult result = null;
                int code = SUCCESS;
                try {
                    List<Address> found = new Geocoder(context).getFromLocation(query.getPoint().getLatitude(),
                            query.getPoint().getLongitude(), 1);
                    result = new RegeocodeResult(query, new RegeocodeAddress(found == null || found.isEmpty() ? null : found.get(0)));
                } catch (IOException | RuntimeException e) {
                    code = NO_NETWORK;
                }
                final RegeocodeResult answer = result;
                final int answerCode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRegeocodeSearched(answer, answerCode);
                        }
                    }
                });
            }
        }, "geocode-search").start();
    }
}
