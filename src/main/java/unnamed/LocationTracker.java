/*
 * Tracks the device location as a process-wide singleton. A provider is chosen at construction and
 * the cached location is loaded. requestLocation starts the provider under a 15-second timeout
 * with one retry. A fix arrives in onLocationChanged, which passes the coordinates to the SDK and
 * the event bus. If the point moved more than 1000 m or the language changed, it also asks the
 * server for country data. The server result is saved and announced by broadcast. Two timeouts
 * announce failure instead, and every broadcast clears the requesting flag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.common.GoogleApiAvailability;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.location.util.ILocation;
import com.tuya.smart.location.util.ILocationManager;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.event.type.LocationEventModel;
import com.syteno.stencil.location.business.LocationBusiness;

import java.util.concurrent.atomic.AtomicBoolean;

public class LocationTracker implements ILocationManager {
    /**
     * volatile keeps the double-checked locking in getInstance from publishing a partly built
     * instance.
     */
    private static volatile LocationTracker instance;
    private Context context;
    private LocationBean location;
    private LocationCache locationCache;
    private ILocation locationProvider;
    private LocationBusiness locationBusiness;
    private String locationSource;
    private AsyncTask<Void, Void, Void> timeoutTask;
    /**
     * Set when a request starts and cleared only by sendResultBroadcast; the timeout and timer
     * cancellation act only while it is set.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * startLocating increments this count, a fix resets it to 0, and the timeout gives up once it
     * reaches 2.
     */
    private int retryCount = 0;
    /**
     * Set by the first fix and never cleared in this class, so later calls to requestLocation do
     * not restart the provider.
     */
    private AtomicBoolean located = new AtomicBoolean(false);
    private Business.ResultListener<LocationBean> resultListener = new Business.ResultListener<LocationBean>() {
        @Override
        public void onSuccess(BusinessResponse businessResponse, LocationBean bean, String string) {
            handleSuccess(businessResponse, bean, string);
        }

        @Override
        public void onFailure(BusinessResponse businessResponse, LocationBean bean, String string) {
            handleFailure(businessResponse, bean, string);
        }

        // Stamps the current app language on the result so onLocationChanged can detect a language
        // change, then stores it in memory and on disk and broadcasts success.
        public void handleSuccess(BusinessResponse businessResponse, LocationBean location, String pre) {
            location.setLang(TuyaUtil.getLang(LocationTracker.this.context));
            LocationTracker.this.location = location;
            LocationTracker.this.locationCache.saveLocation(location);
            LocationTracker.this.sendResultBroadcast(0);
        }

        public void handleFailure(BusinessResponse businessResponse, LocationBean bean, String errMessage) {
            LocationTracker.this.sendResultBroadcast(1);
        }
    };

    private LocationTracker(Context context) {
        this.context = context.getApplicationContext();
        this.location = new LocationBean();
        this.locationCache = LocationCache.getInstance(this.context);
        this.locationProvider = createLocationProvider();
        this.locationBusiness = new LocationBusiness();
        // Until applyCachedLocation has run, getLocation returns the empty bean created above.
        loadCachedLocationAsync();
    }

    public static LocationTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationTracker.class) {
                if (instance == null) {
                    instance = new LocationTracker(context);
                }
            }
        }
        return instance;
    }

    private void loadCachedLocationAsync() {
        TuyaExecutor.getInstance().submitCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                LocationTracker.this.applyCachedLocation();
            }
        });
    }

    public synchronized void requestLocation() {
        // compareAndSet lets only one caller start a request; other callers return while it is in
        // flight.
        if (this.requesting.compareAndSet(false, true)) {
            if (!this.located.get()) {
                stopLocationProvider();
                startLocating();
            } else {
                sendResultBroadcast(0);
            }
        }
    }

    private void startLocating() {
        // The timer is armed before the provider starts, so even an immediate fix finds a timer to
        // cancel.
        startTimeout(15);
        this.retryCount++;
        this.locationProvider.startLocation();
    }

    private void stopLocationProvider() {
        this.locationProvider.stopLocation();
    }

    private void startTimeout(final int seconds) {
        cancelTimeout();
        this.timeoutTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... aVoid) {
                // SystemClock.sleep ignores interrupts, so cancellation is noticed between the
                // one-second steps.
                for (int i = 0; i < seconds && !isCancelled(); i++) {
                    SystemClock.sleep(1000L);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                onTimeout(aVoid);
            }

            @Override
            protected void onCancelled() {
            }

            protected void onTimeout(Void aVoid) {
                // Does nothing after a cancel or once the request has closed.
                if (!isCancelled() && LocationTracker.this.requesting.get()) {
                    L.d("TuyaLocationManager", "TuyaLocationManager >> time out!");
                    LocationTracker.this.stopLocationProvider();
                    // Example: the first attempt sets retryCount to 1 and its timeout restarts
                    // with a count of 2. The second timeout gives up, about 30 seconds after the
                    // start.
                    if (LocationTracker.this.retryCount < 2) {
                        LocationTracker.this.startLocating();
                    } else {
                        LocationTracker.this.retryCount = 0;
                        LocationTracker.this.sendResultBroadcast(1);
                    }
                }
            }
        };
        L.d("TuyaLocationManager", "TimeKiller >> start!");
        this.timeoutTask.execute(new Void[]{null, null});
    }

    private synchronized void cancelTimeout() {
        if (this.timeoutTask != null) {
            // A cancelled AsyncTask skips onPostExecute, so onTimeout does not run.
            this.timeoutTask.cancel(true);
            L.d("TuyaLocationManager", "TimeKiller >> canceled!");
        }
    }

    private void applyCachedLocation() {
        this.location = this.locationCache.loadLocation();
        // Gives the SDK the cached coordinates as strings before any fresh fix arrives.
        TuyaSdk.setLatAndLong(String.valueOf(this.location.getLat()), String.valueOf(this.location.getLon()));
    }

    public LocationBean getLocation() {
        return this.location;
    }

    private synchronized void resetRequesting() {
        this.requesting.set(false);
    }

    private void sendResultBroadcast(int result) {
        // Clears requesting first, so a new request can start once the result is announced.
        resetRequesting();
        Intent intent = new Intent("tuya.intent.action.LOCATION");
        // Result 1 (failure) becomes false; any other value, such as 0 on server success, becomes
        // true.
        intent.putExtra("result", result != 1);
        this.context.sendBroadcast(intent);
    }

    @Override
    public void onLocationChanged(LocationBean newLocation) {
        if (this.requesting.get()) {
            // Only the timer depends on an open request; retryCount and located are updated
            // regardless.
            cancelTimeout();
        }
        this.retryCount = 0;
        this.located.set(true);
        TuyaSdk.setLatAndLong(String.valueOf(newLocation.getLat()), String.valueOf(newLocation.getLon()));
        TuyaSmartSdk.getEventBus().post(new LocationEventModel(newLocation));
        // If either point is at (0,0), the distance is Integer.MAX_VALUE, so an unset stored
        // location always triggers the lookup.
        if (GeoUtils.calculateDistance(this.location.getLat(), this.location.getLon(), newLocation.getLat(), newLocation.getLon()) > 1000 || !TextUtils.equals(this.location.getLang(), TuyaUtil.getLang(this.context))) {
            this.locationBusiness.getCountry(newLocation.getLat(), newLocation.getLon(), this.locationSource, this.resultListener);
        } else {
            sendResultBroadcast(0);
        }
        this.locationProvider.stopLocation();
    }

    private ILocation createLocationProvider() {
        // Non-foreign accounts use the "amap" provider and the rest use "google"; locationSource
        // is later sent to getCountry.
        if (!TuyaSdk.isForeginAccount()) {
            this.locationSource = "amap";
            L.d("TuyaLocationManager", this.locationSource);
            return new AmapLocationProvider(this.context, this);
        }
        this.locationSource = "google";
        L.d("TuyaLocationManager", this.locationSource);
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.context);
        return new GmapLocationProvider(this.context, this);
    }
}
