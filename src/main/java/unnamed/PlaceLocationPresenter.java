/*
 * Backs a map screen where the user picks a location. Map coordinates go to a search model, either
 * as a coordinate lookup or as an address resolution. The model answers through the shared
 * handler, and each answer stores the returned place in selectedPlace and shows a label for it.
 * That label is black text, or red text saying the place cannot be located. choosePlace publishes
 * whichever place was stored last.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.view.IPlaceLocationView;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.event.EventSender;

public class PlaceLocationPresenter extends BasePresenter {

    private final Context context;

    private PlaceFacadeBean selectedPlace;
    /**
     * The model is built with this presenter's handler, so its replies come back through
     * handleMessage.
     */
    private PlaceSearchModel placeModel;

    private final IPlaceLocationView view;
    public PlaceLocationPresenter(Context context, IPlaceLocationView view) {
        this.context = context;
        this.view = view;
        placeModel = new PlaceSearchModel(context, mHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        placeModel.onDestroy();
    }

    public void locateLatLng(LatLng latLng) {
        String lat = String.valueOf(latLng.latitude);
        String lon = String.valueOf(latLng.longitude);

        // Longitude is passed before latitude, matching the argument order PlaceChoosePresenter
        // also uses.
        placeModel.requestPlaceByCoordinates(lon, lat);
    }

    public void queryPlace(LatLng latLng, Context context) {
        placeModel.resolveAddress(latLng, context);
    }

    public void moveCamera(GoogleMap map, LatLng latLng) {
        // Centres the map on the point at a fixed zoom level of 9.
        map.moveCamera(GoogleCameraUpdateFactory.newLatLngZoom(latLng, 9.0F));
    }

    public void choosePlace() {
        // Publishes the place stored by the last message 2 or 7; before either reply arrives,
        // selectedPlace is null.
        EventSender.placeChoose(selectedPlace);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Code 2 is a coordinate lookup reply. Only its city is shown, and an empty city falls
            // back to the red label.
            case 2:
                Result updatePlaceResult = (Result) msg.obj;
                selectedPlace = (PlaceFacadeBean) updatePlaceResult.getObj();

                // Attempt to use the returned city name
                if (!TextUtils.isEmpty(selectedPlace.getCity())) {

                    view.updateCityName(selectedPlace.getCity(), Color.BLACK);

                } else {

                    view.updateCityName(context.getResources().getString(R.string.can_not_locate), Color.RED);

                }
                break;

            // Code 1 is a failed lookup. It leaves selectedPlace unchanged and shows the red
            // label.
            case 1:

                view.updateCityName(context.getResources().getString(R.string.can_not_locate), Color.RED);
                break;

            // Code 7 is an address resolution. The most specific non-empty field wins: address,
            // then area, then city. For example, an empty address with area set shows the area in
            // black.
            case 7:
                Result geoResult = (Result) msg.obj;
                selectedPlace = (PlaceFacadeBean) geoResult.getObj();
                // Attempt to use available location information
                if (!TextUtils.isEmpty(selectedPlace.getAddress())) {

                    view.updateCityName(selectedPlace.getAddress(), Color.BLACK);

                } else if (!TextUtils.isEmpty(selectedPlace.getArea())) {

                    view.updateCityName(selectedPlace.getArea(), Color.BLACK);

                } else if (!TextUtils.isEmpty(selectedPlace.getCity())) {

                    view.updateCityName(selectedPlace.getCity(), Color.BLACK);

                } else {

                    view.updateCityName(context.getResources().getString(R.string.can_not_locate), Color.RED);

                }
                break;
        }
        return super.handleMessage(msg);
    }
}
