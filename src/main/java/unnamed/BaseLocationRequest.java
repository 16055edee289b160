package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationRequest;
import com.tuya.smart.location.util.LocationChangedListener;

/**
 * Location updates from the fused location provider of Google Play services: a subclass builds the
 * request (initRequest), init binds the provider, and each fix goes to the listener.
 */
public abstract class BaseLocationRequest {
    protected LocationRequest request;
    private FusedLocationProviderClient client;
    private LocationChangedListener listener;

    private final LocationCallback callback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            Location location = result == null ? null : result.getLastLocation();
            if (location != null && listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    protected abstract void initRequest();

    public void init(Context context) {
        client = LocationServices.getFusedLocationProviderClient(context.getApplicationContext());
        initRequest();
    }

    /** The fused provider connects by itself; nothing to do. */
    public void connect() {
    }

    public void disconnect() {
    }

    public void setLocationChangedListener(LocationChangedListener listener) {
        this.listener = listener;
    }

    /** Starts the updates; throws SecurityException without the location permission. */
    public void startLocationUpdates() {
        client.requestLocationUpdates(request, callback, Looper.getMainLooper());
    }

    public void stopLocationUpdates() {
        if (client != null) {
            client.removeLocationUpdates(callback);
        }
    }
}
