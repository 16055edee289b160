/*
 * Handles a home's location. openMapSetting routes to the "map_location_setting" page for result
 * 10001 with an empty bundle. saveAddress sends the family, the address text and the coordinates
 * to MapLocationModel. handleMessage reports code 1 as success and code 2 as failure with the
 * error text and code. The context must be an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.model.IMapModel;
import com.tuya.smart.family.view.IMapView;

public class MapPresenter extends BasePresenter {

    private IMapModel model;
    private IMapView view;
    private Activity activity;

    public MapPresenter(Context context, IMapView view) {
        model = new MapLocationModel(context, mHandler);
        this.view = view;
        // The cast fails if the context is not an Activity.
        activity = (Activity) context;
    }

    public void openMapSetting() {
        String url = "map_location_setting";
        Bundle bundle = new Bundle();
        UrlRouter.execute(UrlRouter.makeBuilderForResult(activity, url, bundle, 10001));
    }

    public void saveAddress(FamilyBean familyBean, String address, double lat, double lon) {
        model.updateHomeLocation(familyBean, address, lat, lon);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                view.saveAddressSuc();
                break;
            case 2:
                Result result = (Result) msg.obj;
                String error = result.error;
                String errorCode = result.errorCode;
                view.saveAddressFail(error, errorCode);
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the activity reference once the presenter is destroyed.
        activity = null;
    }
}
