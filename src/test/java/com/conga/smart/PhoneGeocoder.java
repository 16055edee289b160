package com.conga.smart;

import android.location.Address;
import android.location.Geocoder;

import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import standin.Places;

/**
 * The phone's geocoder of the host (a stand-in: Robolectric's has no backend, and no map service is
 * reachable here), registered for every run in robolectric.properties. A point is named after the
 * nearest city of the stand-in cloud's table ({@link Places#nearest}): the city, its region and its
 * country, in the phone's language.
 */
@Implements(Geocoder.class)
public class PhoneGeocoder {

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        PlaceFacadeBean city = Places.nearest(latitude, longitude);
        Locale locale = Locale.getDefault();
        Address address = new Address(locale);
        address.setCountryCode(city.getArea());
        address.setCountryName(new Locale("", city.getArea()).getDisplayCountry(locale));
        address.setAdminArea(city.getProvince());
        address.setLocality(city.getCity());
        address.setFeatureName(city.getCity());
        address.setAddressLine(0, city.getCity() + ", " + city.getProvince() + ", " + address.getCountryName());
        return Collections.singletonList(address);
    }
}
