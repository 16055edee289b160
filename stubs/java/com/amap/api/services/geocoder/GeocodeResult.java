// Stand-in for the AMap search SDK's geocoding answer (its geocoding server is not reachable here); this
// stand-in only reverse-geocodes, so none is made.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
