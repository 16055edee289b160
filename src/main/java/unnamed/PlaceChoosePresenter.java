/*
 * Presents a place-picking screen. It asks a search model for places in the user's country and for
 * the place at the last known coordinates. The model's replies arrive as handler messages and
 * become view updates. The coordinate reply fills selectedPlace, which confirmSelection later
 * publishes through EventSender before closing the screen. A city id from the launching intent
 * marks the matching list entries as chosen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.base.view.IPlaceChooseView;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.location.TuyaLocationManager;

import java.util.ArrayList;

public class PlaceChoosePresenter extends BasePresenter {

    private final Context context;

    private final IPlaceChooseView view;
    private PlaceSearchModel placeModel;
    private PlaceFacadeBean selectedPlace;
    /**
     * City id from the launching intent. It is null when the extra is absent, and then no list
     * entry is marked.
     */
    private String cityIndex;
    public PlaceChoosePresenter(Context context, IPlaceChooseView view) {
        this.context = context;
        this.view = view;
        placeModel = new PlaceSearchModel(context, mHandler);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        cityIndex = ((Activity) context).getIntent().getStringExtra("intent_select_city_index");
    }

    public void loadNearbyPlaces() {

        // The country code falls back to cn when the lookup returns null or empty.
        String cc = TuyaUtil.getCountryCode(context, "cn");

        if (TextUtils.isEmpty(cc)) {

            cc = "cn";

        }

        placeModel.searchPlacesByKeyword(cc);
        LocationBean location = TuyaLocationManager.getInstance(context).getLocation();
        // Without a stored location only the keyword search runs, so selectedPlace stays null and
        // confirmSelection does nothing.
        if (location != null) {

            placeModel.requestPlaceByCoordinates(String.valueOf(location.getLon()), String.valueOf(location.getLat()));

        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 1 and 3 carry a failed Result whose error is shown, 2 carries the place for the
        // current coordinates, and 4 carries the searched place list.
        switch (msg.what) {
            case 1:
                view.showToast(((Result) msg.obj).getError());
                break;

            case 2:
                Result result = (Result) msg.obj;
                selectedPlace = (PlaceFacadeBean) result.getObj();

                view.setLocationCityName(selectedPlace);
                break;

            case 3:
                Result loadResult = (Result) msg.obj;
                view.showToast(loadResult.getError());
                break;
            case 4:
                Result loadSuccessResult = (Result) msg.obj;
                ArrayList<PlaceFacadeBean> items = (ArrayList<PlaceFacadeBean>) loadSuccessResult.getObj();
                if (!TextUtils.isEmpty(cityIndex)) {
                    // Each entry whose city id equals cityIndex is marked, so duplicate ids are
                    // all marked before the list reaches the view.
                    for (PlaceFacadeBean mPlaceBean : items) {
                        if (TextUtils.equals(cityIndex, mPlaceBean.getCityId())) {
                            mPlaceBean.setChoose(true);
                        }
                    }
                }
                view.updatePlaceList(items);
                break;
        }
        // Handled messages are still passed on to the base handler.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        placeModel.onDestroy();
    }

    public void choosePlace(PlaceFacadeBean bean) {
        EventSender.placeChoose(bean);
        view.finishActivity();
    }

    public void confirmSelection() {
        // Only the place from a coordinate reply (message 2) can be confirmed; before that reply
        // arrives this is a no-op.
        if (selectedPlace != null) {

            choosePlace(selectedPlace);
        }
    }
}
