/*
 * Asks the cloud for weather places through Business, with parameters from ConditionHelper.params.
 * It returns one place for a coordinate, or all places of a country as a list.
 */
package unnamed;

import com.syteno.stencil.bean.PlaceFacadeBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

import java.util.ArrayList;

/**
 * The cities of weather conditions: the city at a point, and the cities of a country.
 */
public class PlaceBusiness extends Business {

    public void requestPlace(String lon, String lat, ResultListener<PlaceFacadeBean> listener) {
        ApiParams params = ConditionHelper.params("tuya.m.linkage.place.get", "1.0");
        // Longitude and latitude are posted as strings, as the caller passes them.
        params.putPostData("lon", lon);
        params.putPostData("lat", lat);
        asyncRequest(params, PlaceFacadeBean.class, listener);
    }

    public void searchPlaces(String countryCode, ResultListener<ArrayList<PlaceFacadeBean>> listener) {
        ApiParams params = ConditionHelper.params("tuya.m.linkage.place.list", "1.0");
        params.putPostData("countryCode", countryCode);
        // asyncArrayList parses the answer into a list of PlaceFacadeBean for the listener.
        asyncArrayList(params, PlaceFacadeBean.class, listener);
    }
}
