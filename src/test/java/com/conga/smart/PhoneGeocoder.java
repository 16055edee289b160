package com.conga.smart;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The phone's geocoder for tests: every point is a street of Seville named by its coordinates. */
@Implements(Geocoder.class)
public class PhoneGeocoder {

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.US);
        address.setCountryName("Spain");
        address.setAdminArea("Andalusia");
        address.setLocality("Seville");
        address.setFeatureName(String.format(Locale.US, "%.5f, %.5f", latitude, longitude));
        address.setAddressLine(0, address.getFeatureName());
        return Collections.singletonList(address);
    }
}
