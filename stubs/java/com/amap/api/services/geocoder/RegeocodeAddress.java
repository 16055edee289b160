// Stand-in for the AMap search SDK's address (its geocoding server is not reachable here): the parts of the
// address that the phone's geocoder names.
package com.amap.api.services.geocoder;

import android.location.Address;

public class RegeocodeAddress {
    private final String province;
    private final String city;
    private final String district;
    private final String township;
    private final String neighborhood;
    private final String formatAddress;

    /** An address with the parts of {@code place}; a point that has none (e.g. at sea) gets empty parts. */
    RegeocodeAddress(Address place) {
        province = place == null ? "" : text(place.getAdminArea());
        city = place == null ? "" : text(place.getLocality());
        district = place == null ? "" : text(place.getSubLocality());
        township = place == null ? "" : text(place.getThoroughfare());
        neighborhood = place == null ? "" : text(place.getSubThoroughfare());
        formatAddress = place == null ? "" : text(place.getAddressLine(0));
    }

    private static String text(String part) {
        return part == null ? "" : part;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
