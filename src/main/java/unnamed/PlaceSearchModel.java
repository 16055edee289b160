/*
 * Looks up places through PlaceBusiness and reports each outcome to the base model as a numbered
 * result. Coordinate lookups report 2 on success or 1 on failure, keyword searches report 4 or 3,
 * and address resolution reports 7 or 1. Address resolution first asks the server for the place,
 * then refines the returned bean with the platform Geocoder before reporting it. Both
 * coordinate-based calls cast the model's context to Activity to request coarse location
 * permission, and onDestroy releases placeBusiness.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.scene.R;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.utils.CheckPermissionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlaceSearchModel extends BaseModel {

    private PlaceBusiness placeBusiness = new PlaceBusiness();

    public PlaceSearchModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
    }

    public void requestPlaceByCoordinates(String lon, String lat) {
        // The permission request is made before the arguments are checked, so it is made even when
        // the coordinates turn out to be empty.
        CheckPermissionUtils.requestPermission((Activity) mContext, "android.permission.ACCESS_COARSE_LOCATION", 1, "");
        // An empty or null coordinate stops the call with a toast and no result callback, so
        // neither 1 nor 2 is reported.
        if (TextUtils.isEmpty(lon) || TextUtils.isEmpty(lat)) {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.location_permission));
            return;
        }
        Business.ResultListener resultListener = new Business.ResultListener<PlaceFacadeBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, PlaceFacadeBean placeFacadeBean, String errorMessage) {
                resultError(1, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, PlaceFacadeBean bean, String s) {
                resultSuccess(2, bean);
            }
        };
        // Longitude is passed before latitude, e.g. requestPlace("121.4", "31.2", listener) for a
        // point at latitude 31.2.
        placeBusiness.requestPlace(lon, lat, resultListener);
    }

    /**
     * The keyword is passed to the search unchecked; both outcomes come back asynchronously as
     * result 3 or 4.
     */
    public void searchPlacesByKeyword(String input) {
        Business.ResultListener resultListener = new Business.ResultListener<ArrayList<PlaceFacadeBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<PlaceFacadeBean> placeFacadeBean, String errorMessage) {
                resultError(3, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<PlaceFacadeBean> beans, String s) {
                resultSuccess(4, beans);
            }
        };
        placeBusiness.searchPlaces(input, resultListener);
    }

    public void resolveAddress(LatLng latLng, final Context context) {
        CheckPermissionUtils.requestPermission((Activity) mContext, "android.permission.ACCESS_COARSE_LOCATION", 1, "");
        if (TextUtils.isEmpty(String.valueOf(latLng.longitude)) || TextUtils.isEmpty(String.valueOf(latLng.latitude))) {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.location_permission));
            return;
        }
        // A final copy is kept so the anonymous listener can read the coordinates once the server
        // answers.
        final LatLng latlng = latLng;
        Business.ResultListener resultListener = new Business.ResultListener<PlaceFacadeBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, PlaceFacadeBean placeFacadeBean, String errorMessage) {
                resultError(1, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, PlaceFacadeBean bean, String s) {
                Geocoder geocoder = new Geocoder(context);
                List<Address> addressList;
                String fullAddress = "";
                try {
                    // Geocoder takes latitude first, the reverse of the requestPlace argument
                    // order, and at most one match is asked for.
                    addressList = geocoder.getFromLocation(
                            latlng.latitude,
                            latlng.longitude,
                            1);
                    if (null != addressList && !addressList.isEmpty()) {
                        Address address = addressList.get(0);
                        // getMaxAddressLineIndex is inclusive, hence <=. Each line is appended
                        // with an empty separator, so lines "A" and "B" yield "AB".
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                            fullAddress = fullAddress + (i == 0 ? (address.getAddressLine(i)) : ("" + address.getAddressLine(i)));
                        }
                        // Only a server bean without a city is filled in: the province takes the
                        // admin area, and the city takes the locality, or the admin area again
                        // when no locality exists.
                        if (TextUtils.isEmpty(bean.getCity())) {
                            bean.setProvince(address.getAdminArea());
                            if (!TextUtils.isEmpty(address.getLocality())) {
                                bean.setCity(address.getLocality());
                            } else {
                                bean.setCity(address.getAdminArea());
                            }
                        }
                        // The server address is replaced whenever the geocoder found a match, even
                        // if the server bean already had one.
                        bean.setAddress(fullAddress);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                resultSuccess(7, bean);
            }
        };
        placeBusiness.requestPlace(String.valueOf(latLng.longitude), String.valueOf(latLng.latitude), resultListener);

    }

    @Override
    public void onDestroy() {
        placeBusiness.onDestroy();
    }
}
